/*
 * Shows one Product passed as a parcelable argument: it loads the product's image from its URL and
 * sets the title, price and description text views.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.catalog.Product;

/**
 * One product of ProductActivity's pager: image, title, price and description.
 */
public class ProductFragment extends Fragment {

    private static final String ARG_PRODUCT = "product";

    public static ProductFragment newInstance(Product product) {
        final Bundle args = new Bundle();
        // The product is kept in the arguments so the framework can restore it when it re-creates
        // the fragment through its empty constructor.
        args.putParcelable(ARG_PRODUCT, product);
        final ProductFragment f = new ProductFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_product, container, false);
        // The arguments are set only by newInstance, so the fragment must be created through it.
        final Product product = getArguments().getParcelable(ARG_PRODUCT);

        // The square placeholder fills the image view until the picture arrives.
        VolleySingleton.getPicassoInstance()
                .load(product.getImageUrl())
                .placeholder(R.drawable.placeholder_square)
                .into((ImageView) rootView.findViewById(R.id.image));
        ((TextView) rootView.findViewById(R.id.title)).setText(product.getTitle());
        ((TextView) rootView.findViewById(R.id.price)).setText(product.getPrice());
        ((TextView) rootView.findViewById(R.id.description)).setText(product.getDescription());
        return rootView;
    }
}
