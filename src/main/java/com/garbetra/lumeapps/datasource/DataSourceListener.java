/*
 * Callbacks fired after new items arrive or after a load fails.
 */
package com.garbetra.lumeapps.datasource;

public interface DataSourceListener {

    void onChanged();

    void onError(Throwable error);

}
