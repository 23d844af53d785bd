/*
 * Shows one text that follows GalleryViewModel's text LiveData. onCreateView gets the view model
 * scoped to this fragment, inflates the layout and checks that the text view exists. It then wraps
 * the root and the text view in a TextCardBinding and registers an observer that copies each new
 * value into the text view. onDestroyView drops the binding.
 */
package com.evrolix.noaasatelliteweatherfree.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.TextCardBinding;
import ui.gallery.GalleryViewModel;

public class GalleryFragment extends Fragment {

    public GalleryViewModel galleryViewModel;
    public TextCardBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so every new view of it observes the same GalleryViewModel
        // instance.
        galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_gallery, container, false);

        TextView textView = root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.text_gallery);
        // A missing text_gallery view fails here with its resource name, instead of later inside
        // setText.
        if (textView == null) {
            String resourceName = root.getResources()
                    .getResourceName(com.evrolix.noaasatelliteweatherfree.R.id.text_gallery);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new TextCardBinding(layout, textView);

        LiveData text = galleryViewModel.text;
        // The text is observed with the lifecycle of the fragment's view
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // The observer is removed when the view is destroyed, so each onCreateView adds one for
        // its own view without observers piling up.
        text.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                // A value that is not a String would throw ClassCastException here.
                String s = (String) value;
                textView.setText(s);
            }
        });
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is cleared here, and onCreateView builds a new one with the next view.
        binding = null;
    }
}
