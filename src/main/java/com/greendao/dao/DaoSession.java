package com.greendao.dao;

import com.ralnolor.home.feed.ui.view.entity.FeedItem;
import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's DAOs for one identity scope: stored feed rows and nursing homes.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig feedItemEntityDaoConfig;
    private final DaoConfig nHItemEntityDaoConfig;

    private final FeedItemEntityDao feedItemEntityDao;
    private final NHItemEntityDao nHItemEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        feedItemEntityDaoConfig = daoConfigMap.get(FeedItemEntityDao.class).clone();
        feedItemEntityDaoConfig.initIdentityScope(type);

        nHItemEntityDaoConfig = daoConfigMap.get(NHItemEntityDao.class).clone();
        nHItemEntityDaoConfig.initIdentityScope(type);

        feedItemEntityDao = new FeedItemEntityDao(feedItemEntityDaoConfig, this);
        nHItemEntityDao = new NHItemEntityDao(nHItemEntityDaoConfig, this);

        registerDao(FeedItem.class, feedItemEntityDao);
        registerDao(NursingHome.class, nHItemEntityDao);
    }

    public FeedItemEntityDao getFeedItemEntityDao() {
        return feedItemEntityDao;
    }

    public NHItemEntityDao getNHItemEntityDao() {
        return nHItemEntityDao;
    }

}
