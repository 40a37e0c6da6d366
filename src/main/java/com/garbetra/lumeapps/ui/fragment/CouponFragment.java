/*
 * Shows one coupon passed in through the fragment arguments. onCreateView inflates the layout and
 * keeps references to its views, and onViewCreated then reads the coupon back with getShownCoupon
 * and fills those views. Each optional part (image, title, description, terms, code, start date,
 * end date) is hidden when the coupon has no value for it, so the screen shrinks to what the
 * coupon carries. onViewCreated depends on the references set in onCreateView, which the framework
 * calls first.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.coupon.Coupon;

import java.text.DateFormat;

public class CouponFragment extends Fragment {

    private ImageView image;
    private TextView title;
    private TextView description;
    private TextView terms;
    private TextView code;
    private TextView startDate;
    private TextView endDate;

    /**
     * Containers looked up separately from the value views; these, rather than the value views,
     * are hidden when terms, code or a date are missing.
     */
    private View startDatePlace;
    private View endDatePlace;
    private View codePlace;
    private View termsPlace;

    /**
     * The coupon travels as a Parcelable under the key "coupon", the same key getShownCoupon
     * reads, and fragment arguments are kept when the framework recreates the fragment.
     */
    public static CouponFragment newInstance(Coupon coupon) {
        Bundle args = new Bundle();
        args.putParcelable("coupon", coupon);
        CouponFragment f = new CouponFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Returns null when the fragment was given no arguments, and onViewCreated then leaves the
     * layout as inflated.
     */
    public Coupon getShownCoupon() {
        return getArguments() != null ? (Coupon) getArguments().getParcelable("coupon") : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_coupon, container, false);

        image = (ImageView) viewRoot.findViewById(R.id.image);
        title = (TextView) viewRoot.findViewById(R.id.title);
        description = (TextView) viewRoot.findViewById(R.id.description);
        terms = (TextView) viewRoot.findViewById(R.id.terms);
        code = (TextView) viewRoot.findViewById(R.id.code);
        startDate = (TextView) viewRoot.findViewById(R.id.startDate);
        endDate = (TextView) viewRoot.findViewById(R.id.endDate);

        startDatePlace = viewRoot.findViewById(R.id.startDatePlace);
        endDatePlace = viewRoot.findViewById(R.id.endDatePlace);
        codePlace = viewRoot.findViewById(R.id.codePlace);
        termsPlace = viewRoot.findViewById(R.id.termsPlace);

        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Coupon c = getShownCoupon();
        if (c != null) {
            // Style and locale are the JVM defaults, so dates follow the device locale.
            DateFormat formatter = DateFormat.getDateInstance();

            // A bitmap already held by the coupon is shown at once; if a valid image URL follows,
            // the loader below then loads into the same ImageView.
            if (c.getBitmap() != null) {
                image.setImageBitmap(c.getBitmap());
            }

            if (URLUtil.isValidUrl(c.getImageUrl())) {
                VolleySingleton.getPicassoInstance().load(c.getImageUrl())
                        .placeholder(R.drawable.placeholder_land)
                        .error(R.drawable.placeholder_land)
                        .into(image);
            } else if (c.getBitmap() == null) {
                // The image view is hidden only when there is neither a valid URL nor a bitmap; a
                // bitmap with an invalid URL, such as a relative path, stays on screen.
                image.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and zero-length text alike, so either hides the view.
            if (TextUtils.isEmpty(c.getTitle())) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(c.getTitle());
            }

            if (TextUtils.isEmpty(c.getDescription())) {
                description.setVisibility(View.GONE);
            } else {
                description.setText(c.getDescription());
            }

            // For terms and code the whole container is hidden, not only the value view.
            if (TextUtils.isEmpty(c.getConditions())) {
                termsPlace.setVisibility(View.GONE);
            } else {
                terms.setText(c.getConditions());
            }

            if (TextUtils.isEmpty(c.getCode())) {
                codePlace.setVisibility(View.GONE);
            } else {
                code.setText(c.getCode());
            }

            // A null date hides its container rather than showing a blank value.
            if (c.getStartDate() != null) {
                startDate.setText(formatter.format(c.getStartDate()));
            } else {
                startDatePlace.setVisibility(View.GONE);
            }

            if (c.getEndDate() != null) {
                endDate.setText(formatter.format(c.getEndDate()));
            } else {
                endDatePlace.setVisibility(View.GONE);
            }
        }
    }

}
