package com.veldania.souyue.live.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The live lists' fragment: it keeps the context it is attached to.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until the fragment is attached.
        this.context = context;
    }
}
