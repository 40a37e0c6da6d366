/*
 * Loads album items from a remote album page by page, and the object is itself the list of loaded
 * items, so size and get read the loaded data directly. requestNextResult queues one AlbumRequest
 * on the Volley queue, and onResponse or onErrorResponse then appends the results or reports an
 * error and clears the pending request. mCount and mPage come from the latest response; they drive
 * hasMoreResult and the next Flickr page. Parcelling keeps the items, album, count and page but
 * not the context, queue or listener, so a restored instance needs setContext, setRequestQueue and
 * setDataSourceListener before it can load.
 */
package com.garbetra.lumeapps.datasource;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garbetra.lumeapps.api.model.album.AlbumItem;
import com.garbetra.lumeapps.api.model.album.AlbumMenu;
import com.garbetra.lumeapps.api.request.AlbumRequest;
import com.garbetra.lumeapps.api.response.AlbumResponse;

import java.util.ArrayList;

public class AlbumDataSource extends ArrayList<AlbumItem> implements DataSource
        , Response.Listener<AlbumResponse>, Response.ErrorListener, Parcelable {

    private final AlbumMenu mAlbum;
    private DataSourceListener mListener;
    private RequestQueue mRequestQueue;
    /**
     * Non-null only while a request is in flight; isRequesting reports this, and it keeps
     * requestNextResult from queuing a second request.
     */
    private Request<AlbumResponse> mRequest;
    /**
     * Starts at 1 so that a fresh, empty source reports more results (0 < 1) and the first page
     * gets requested; each response replaces it with the server's total.
     */
    private int mCount = 1;
    private int mPage = 0;
    private Context mContext;

    public AlbumDataSource(Context context, RequestQueue requestQueue, AlbumMenu album, DataSourceListener listener) {
        this.mContext = context;
        this.mAlbum = album;
        this.mRequestQueue = requestQueue;
        this.mListener = listener;
    }

    public void setRequestQueue (final RequestQueue requestQueue) {
        this.mRequestQueue = requestQueue;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean hasMoreResult() {
        return this.size() < getCount();
    }

    @Override
    public boolean isRequesting() {
        return mRequest != null;
    }

    @Override
    public void requestNextResult() {
        // An empty cursor asks for the first page. Otherwise Flickr pages by number (after page 2
        // the cursor is "3"), while Instagram and Facebook continue after the id of the last
        // loaded item; any other type keeps the empty cursor.
        if (!isRequesting()) {
            String last = "";
            if (!isEmpty()) {
                AlbumItem albumItem = get(size() - 1);

                switch (mAlbum.getType()) {
                    case flickr:
                        last = Integer.toString(this.mPage + 1);
                        break;
                    case instagram:
                        last = albumItem.getId();
                        break;
                    case facebook:
                        last = albumItem.getId();
                        break;
                }
            }

            AlbumRequest request = AlbumRequest.newInstance(this.mContext, last, this.mAlbum, this, this);
            mRequest = this.mRequestQueue.add(request);
        }
    }

    @Override
    public void cancelRequest() {
        if (isRequesting()) {
            mRequest.cancel();
            // a cancelled request delivers no callback to clear it
            mRequest = null;
        }
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public void setDataSourceListener(DataSourceListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onResponse(AlbumResponse response) {
        // Count and page are taken even from a failed response. addAll returns false for an empty
        // list, so an empty page fires no onChanged.
        this.mCount = response.getCount();
        this.mPage = response.getPage();

        ArrayList<AlbumItem> data = response.getData();

        if (response.isSuccess()) {
            if (data != null && addAll(data))
                mListener.onChanged();
        } else {
            mListener.onError(new Exception(response.getMessage()));
        }

        // Cleared after the listener call, so a listener that checks isRequesting from inside its
        // callback still sees the request as pending.
        mRequest = null;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mRequest = null;
        mListener.onError(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        parcel.writeInt(this.mCount);
        parcel.writeInt(this.mPage);
        parcel.writeParcelable(this.mAlbum, flags);
        parcel.writeList(this);
    }

    /**
     * Rebuilds the source without a context, queue or listener, and casts the items back to
     * AlbumItem one by one.
     */
    protected AlbumDataSource(Parcel in) {
        this.mCount = in.readInt();
        this.mPage = in.readInt();
        this.mAlbum = in.readParcelable(AlbumMenu.class.getClassLoader());

        ArrayList albumItemList = in.readArrayList(AlbumDataSource.class.getClassLoader());

        if (albumItemList != null) {
            for (Object albumItem : albumItemList) {
                add((AlbumItem) albumItem);
            }
        }
    }

    public static final Parcelable.Creator<AlbumDataSource> CREATOR = new Parcelable.Creator<AlbumDataSource>() {
        public AlbumDataSource createFromParcel(Parcel in) {
            return new AlbumDataSource(in);
        }

        public AlbumDataSource[] newArray(int size) {
            return new AlbumDataSource[size];
        }
    };

}
