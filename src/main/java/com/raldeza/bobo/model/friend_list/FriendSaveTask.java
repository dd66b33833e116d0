/*
 * Writes a list of friends through FriendDao.saveOne from the last element to the first, holding
 * the DAO lock for the whole pass so single writes cannot interleave; null entries are skipped.
 */
package com.raldeza.bobo.model.friend_list;

import com.plugin.cache.Transaction;

import java.util.List;

class FriendSaveTask implements Transaction {
    final FriendDao dao;
    final List items;

    FriendSaveTask(FriendDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        synchronized (dao.lock) {
            for (int i = items.size() - 1; i >= 0; --i) {
                FriendItem friend = (FriendItem) items.get(i);
                if (friend != null) {
                    dao.saveOne(friend);
                }
            }
        }
    }
}
