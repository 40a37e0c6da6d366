/*
 * Builds a ListView over the products of the shown catalog menu item and binds each row through
 * data binding. The same product list feeds the adapter and the intent, so a row's position is the
 * index ProductActivity opens at, and the item's draft flag is passed along with it.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.api.model.catalog.Product;
import com.garbetra.lumeapps.api.model.menu.MenuItemCatalog;
import com.garbetra.lumeapps.databinding.ProductItemViewBinding;
import com.garbetra.lumeapps.ui.activity.BaseActivity;
import com.garbetra.lumeapps.ui.activity.ProductActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the products of a catalog menu item; a tap opens ProductActivity at that product.
 */
public class CatalogFragment extends MenuItemFragment<MenuItemCatalog>
        implements AdapterView.OnItemClickListener {

    public static CatalogFragment newInstance(MenuItemCatalog menuItem) {
        final CatalogFragment f = new CatalogFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(R.id.list_view);
        // Row positions match list indexes because no header views are added to this ListView.
        listView.setAdapter(new ProductAdapter(getProducts()));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(getActivity(), ProductActivity.class);
        // The whole list is passed, not just the tapped product, so ProductActivity's pager can
        // show every product, starting at EXTRA_INDEX.
        intent.putParcelableArrayListExtra(ProductActivity.EXTRA_PRODUCTS, getProducts());
        intent.putExtra(ProductActivity.EXTRA_INDEX, position);
        intent.putExtra(BaseActivity.EXTRA_IS_DRAFT, getShownMenuItem().isDraft());
        startActivity(intent);
    }

    private ArrayList<Product> getProducts() {
        // Read from the menu item on every call rather than stored in the fragment; getContent()
        // must not be null here.
        return getShownMenuItem().getContent().getProducts();
    }

    private static final class ProductAdapter extends BaseAdapter {

        private final List<Product> mItems;

        ProductAdapter(List<Product> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Product getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already holds its binding, so only new rows are inflated; the
            // binding's root is the row view returned.
            final ProductItemViewBinding binding = convertView == null
                    ? ProductItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : DataBindingUtil.<ProductItemViewBinding>getBinding(convertView);
            binding.setItem(getItem(position));
            // Applies the new item at once, so a reused row never draws the previous product for a
            // frame.
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }
}
