package com.evrolix.noaasatelliteweatherfree.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import c.n.c.m;
import c.n.c.x0;
import c.q.p;
import c.q.w;

import app.ui.binding.TextCardBinding;
import ui.gallery.GalleryViewModel;

/**
 * Fragment that shows the text held by GalleryViewModel in one TextView.
 */
public class GalleryFragment extends m {

    public GalleryViewModel galleryViewModel;
    public TextCardBinding binding;

    @Override
    public View Q(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel =
                new w(this).a(GalleryViewModel.class);
        View root = inflater.inflate(com.evrolix.noaasatelliteweatherfree.R.layout.fragment_gallery, container, false);

        TextView textView = (TextView) root.findViewById(com.evrolix.noaasatelliteweatherfree.R.id.text_gallery);
        // The layout must contain text_gallery. If it is missing, the full resource name is
        // reported at once rather than failing later at setText.
        if (textView == null) {
            String resourceName = root.getResources()
                    .getResourceName(com.evrolix.noaasatelliteweatherfree.R.id.text_gallery);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root of fragment_gallery must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new TextCardBinding(layout, textView);

        LiveData text = galleryViewModel.text;
        // The text is observed with the lifecycle of the fragment's view
        x0 viewLifecycleOwner = d0;
        // Observing needs the view's lifecycle owner, so this stops here when there is none.
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        text.d(viewLifecycleOwner, new p() {
            @Override
            public void a(Object value) {
                // The LiveData must carry only String values, or this cast throws.
                String s = (String) value;
                textView.setText(s);
            }
        });
        return layout;
    }

    @Override
    public void S() {
        R = true;
        // binding is cleared here, and Q builds a new one with the next view.
        binding = null;
    }
}
