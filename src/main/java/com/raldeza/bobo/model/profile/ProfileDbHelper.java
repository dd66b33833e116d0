/*
 * Forwards feed storage calls to a ProfileDatabaseHelper built with the application context, so it
 * holds no activity. setUserId stores nothing: it deletes the feeds saved for that id.
 */
package com.raldeza.bobo.model.profile;

import android.content.Context;

import com.raldeza.bobo.api.Feed;

import java.util.List;

public class ProfileDbHelper {
    public ProfileDatabaseHelper profileStore;
    public ProfileDbHelper(Context context) {
        this.profileStore = new ProfileDatabaseHelper(context.getApplicationContext());
    }

    public List<Feed> getFeeds() {
        return this.profileStore.loadFeeds();
    }

    public void setUserId(long userId) {
        this.profileStore.deleteFeed(userId);
    }

    public void setFeeds(List<Feed> feedList) {
        this.profileStore.saveFeeds(feedList);
    }

    public void clear() {
        this.profileStore.clearFeeds();
    }
}
