// Stand-in for the game channel's sign-in and billing SDK, which no registry serves.
package com.mchsdk.open;

public class AuthenticationResult {

    public int AgeStatus;
    public String UserBirthday;

    AuthenticationResult(int ageStatus, String userBirthday) {
        this.AgeStatus = ageStatus;
        this.UserBirthday = userBirthday;
    }
}
