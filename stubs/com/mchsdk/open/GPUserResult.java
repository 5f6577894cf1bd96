// Stand-in for the game channel's sign-in and billing SDK, which no registry serves.
package com.mchsdk.open;

public class GPUserResult {

    private final int mErrCode;
    private final String accountNo;
    private final String token;
    private final String birthday;
    private final int ageStatus;

    GPUserResult(int errCode, String accountNo, String token, String birthday, int ageStatus) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.birthday = birthday;
        this.ageStatus = ageStatus;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return null;// 替身登录不带额外参数
    }
}
