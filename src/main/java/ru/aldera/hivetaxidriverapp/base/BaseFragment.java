/*
 * Lets each fragment inflate a layout looked up by its own class name and bind its views with
 * ButterKnife once the view exists. The binding is released when the view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose layout is named after its class (FragmentBlockObjectInfo shows
 * layout/fragment_block_object_info) and whose views ButterKnife binds.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An underscore goes only between a lower-case letter and the capital after it, so runs of
        // capitals merge: MyABCFragment looks for my_abcfragment.
        String layout = getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
        // getIdentifier returns 0 when no layout of that name exists.
        int id = getResources().getIdentifier(layout, "layout", requireContext().getPackageName());
        return inflater.inflate(id, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second onDestroyView, or one that comes without onViewCreated,
        // from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
