package com.zalnovio.timecontrol.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

/*
 * RemoteViewsService to provide the RemoteViewsFactory to the ListView
 * widget.
 */
public class ListWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A new factory per bind; its onCreate reloads the shared static list.
        return new ListRemoteViewsFactory(this, intent);
    }
}
