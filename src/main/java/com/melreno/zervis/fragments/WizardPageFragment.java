/*
 * Inflates one of three wizard layouts, chosen by a page index of 0, 1 or 2, and binds ButterKnife
 * to it. The index comes from the "page" argument when arguments exist, otherwise from the field
 * set by the constructor.
 */
package com.melreno.zervis.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.melreno.zervis.R;

public class WizardPageFragment extends Fragment {

    /**
     * Also kept in the arguments, so a fragment the system recreates through the empty
     * constructor shows the same page.
     */
    private int page;


    public WizardPageFragment() {

    }

    /**
     * The page is written both to the field and to the arguments, so either path in onCreateView
     * finds it.
     */
    public WizardPageFragment(int page) {
        this.page = page;
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        if (getArguments() != null) {
            // Arguments take precedence over the field, and a missing "page" key reads as 0, which
            // selects the first layout.
            page = getArguments().getInt("page");
        }

        // For example, page 1 inflates wizard_2 and page 2 inflates wizard_3.
        switch (page) {
            case 0:
                rootView = (ViewGroup) inflater.inflate(
                        R.layout.wizard_1, container, false);
                break;
            case 1:

                rootView = (ViewGroup) inflater.inflate(
                        R.layout.wizard_2, container, false);
                break;
            case 2:

                rootView = (ViewGroup) inflater.inflate(
                        R.layout.wizard_3, container, false);
                break;
        }

        ButterKnife.bind(this, rootView);
        return rootView;

    }
}
