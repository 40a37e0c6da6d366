/*
 * Contract for a paged, asynchronously loaded list with progress checks, cancellation and a
 * listener.
 */
package com.garbetra.lumeapps.datasource;

public interface DataSource<T> {

    boolean hasMoreResult();

    boolean isRequesting();

    void requestNextResult();

    void cancelRequest();

    int getCount();

    int size();

    T get(int index);

    void setDataSourceListener(DataSourceListener listener);

}
