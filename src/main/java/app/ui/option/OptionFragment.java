/*
 * Fragment offering an onCallback hook that takes an OptionEvent and ignores it.
 */
package app.ui.option;

import androidx.fragment.app.Fragment;

import data.app.ui.option.event.OptionEvent;

public class OptionFragment extends Fragment {

    public void onCallback(OptionEvent event) {
    }

}
