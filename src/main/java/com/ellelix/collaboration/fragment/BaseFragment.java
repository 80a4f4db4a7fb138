package com.ellelix.collaboration.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

/**
 * A fragment that builds its own view and gives the handler that receives its requests' replies.
 */
public abstract class BaseFragment extends Fragment {
    public abstract Handler getHandler();
}
