package com.cyvalix.mobile.cyvalixCore.db.database;

import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDetailDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApplicationDetailDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApprovalDataDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ApprovalDataDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.CyvalixCommonStorageDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.CyvalixCommonStorageDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.NotificationDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.NotificationDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.SubModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.SubModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.SummaryFieldDetailsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.SummaryFieldDetailsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.UserSelectedFieldsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.UserSelectedFieldsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabGroupDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabGroupDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabModuleDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabModuleDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabPermissionDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.WebTabPermissionDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.PortalAppsDao;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.PortalAppsDao_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao30_Impl;

/**
 * Each DAO accessor here creates its DAO lazily on first call and then returns the same cached
 * instance for the life of this database object. Every field is assigned only inside a
 * synchronized block, and only to a new non-null DAO, so once a field is set it is never cleared
 * or replaced.
 */
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {
  /**
   * These fields must stay volatile because the accessors read them without holding the lock.
   * Without volatile, a thread on the unlocked path could see a non-null reference before the DAO
   * constructor's writes are visible and use a partly built object.
   */
  private volatile MetaModelDao _metaModelDao;

  private volatile MetaModuleDao _metaModuleDao;

  private volatile SubModuleDao _subModuleDao;

  private volatile ModuleMapperDao _moduleMapperDao;

  private volatile RelationDao12 _relationDao12;

  private volatile RelationDao13 _relationDao13;

  private volatile RelationDao14 _relationDao14;

  private volatile RelationDao15 _relationDao15;

  private volatile RelationDao16 _relationDao16;

  private volatile RelationDao17 _relationDao17;

  private volatile RelationDao18 _relationDao18;

  private volatile RelationDao19 _relationDao19;

  private volatile RelationDao20 _relationDao20;

  private volatile RelationDao21 _relationDao21;

  private volatile RelationDao22 _relationDao22;

  private volatile RelationDao23 _relationDao23;

  private volatile RelationDao24 _relationDao24;

  private volatile RelationDao25 _relationDao25;

  private volatile RelationDao26 _relationDao26;

  private volatile RelationDao27 _relationDao27;

  private volatile RelationDao28 _relationDao28;

  private volatile RelationDao29 _relationDao29;

  private volatile RelationDao30 _relationDao30;

  private volatile UserSelectedFieldsDao _userSelectedFieldsDao;

  private volatile NotificationDao _notificationDao;

  private volatile ApplicationDetailDao _applicationDetailDao;

  private volatile ApplicationDao _applicationDao;

  private volatile WebTabGroupDao _webTabGroupDao;

  private volatile WebTabDao _webTabDao;

  private volatile WebTabModuleDao _webTabModuleDao;

  private volatile ApprovalDataDao _approvalDataDao;

  private volatile WebTabPermissionDao _webTabPermissionDao;

  private volatile PortalAppsDao _portalAppsDao;

  private volatile CyvalixCommonStorageDao _cyvalixCommonStorageDao;

  private volatile SummaryFieldDetailsDao _summaryFieldDetailsDao;

  /**
   * relationDao12 through relationDao30 each follow the same create-once pattern, one field per
   * DAO type. Adding a new accessor needs its own volatile field and the same two null checks.
   */
  @Override
  public RelationDao12 relationDao12() {
    // This is the fast path. After the first call it returns without locking, and that is safe
    // only because the field is volatile and is never written again once non-null.
    if (_relationDao12 != null) {
      return _relationDao12;
    } else {
      // Every accessor in this class locks the same monitor, this database object. The first
      // creation of any DAO therefore waits on the first creation of any other, but later calls
      // never lock because they take the fast path.
      synchronized(this) {
        // Check again under the lock, because another thread may have created the DAO between the
        // unlocked check and taking the lock. Without this second check, two threads could each
        // build a DAO, and callers would end up holding different instances.
        if(_relationDao12 == null) {
          // The DAO gets this database as its owner, so all its queries run against this instance.
          // It is built while the lock is held, so a slow constructor delays the first call to
          // every other accessor.
          _relationDao12 = new RelationDao12_Impl(this);
        }
        // Return the field read under the lock, not a value captured earlier. This way a thread
        // that lost the race gets the instance the winning thread stored.
        return _relationDao12;
      }
    }
  }

  @Override
  public RelationDao13 relationDao13() {
    if (_relationDao13 != null) {
      return _relationDao13;
    } else {
      synchronized(this) {
        if(_relationDao13 == null) {
          _relationDao13 = new RelationDao13_Impl(this);
        }
        return _relationDao13;
      }
    }
  }

  @Override
  public RelationDao14 relationDao14() {
    if (_relationDao14 != null) {
      return _relationDao14;
    } else {
      synchronized(this) {
        if(_relationDao14 == null) {
          _relationDao14 = new RelationDao14_Impl(this);
        }
        return _relationDao14;
      }
    }
  }

  @Override
  public RelationDao15 relationDao15() {
    if (_relationDao15 != null) {
      return _relationDao15;
    } else {
      synchronized(this) {
        if(_relationDao15 == null) {
          _relationDao15 = new RelationDao15_Impl(this);
        }
        return _relationDao15;
      }
    }
  }

  @Override
  public RelationDao16 relationDao16() {
    if (_relationDao16 != null) {
      return _relationDao16;
    } else {
      synchronized(this) {
        if(_relationDao16 == null) {
          _relationDao16 = new RelationDao16_Impl(this);
        }
        return _relationDao16;
      }
    }
  }

  @Override
  public RelationDao17 relationDao17() {
    if (_relationDao17 != null) {
      return _relationDao17;
    } else {
      synchronized(this) {
        if(_relationDao17 == null) {
          _relationDao17 = new RelationDao17_Impl(this);
        }
        return _relationDao17;
      }
    }
  }

  @Override
  public RelationDao18 relationDao18() {
    if (_relationDao18 != null) {
      return _relationDao18;
    } else {
      synchronized(this) {
        if(_relationDao18 == null) {
          _relationDao18 = new RelationDao18_Impl(this);
        }
        return _relationDao18;
      }
    }
  }

  @Override
  public RelationDao19 relationDao19() {
    if (_relationDao19 != null) {
      return _relationDao19;
    } else {
      synchronized(this) {
        if(_relationDao19 == null) {
          _relationDao19 = new RelationDao19_Impl(this);
        }
        return _relationDao19;
      }
    }
  }

  @Override
  public RelationDao20 relationDao20() {
    if (_relationDao20 != null) {
      return _relationDao20;
    } else {
      synchronized(this) {
        if(_relationDao20 == null) {
          _relationDao20 = new RelationDao20_Impl(this);
        }
        return _relationDao20;
      }
    }
  }

  @Override
  public RelationDao21 relationDao21() {
    if (_relationDao21 != null) {
      return _relationDao21;
    } else {
      synchronized(this) {
        if(_relationDao21 == null) {
          _relationDao21 = new RelationDao21_Impl(this);
        }
        return _relationDao21;
      }
    }
  }

  @Override
  public RelationDao22 relationDao22() {
    if (_relationDao22 != null) {
      return _relationDao22;
    } else {
      synchronized(this) {
        if(_relationDao22 == null) {
          _relationDao22 = new RelationDao22_Impl(this);
        }
        return _relationDao22;
      }
    }
  }

  @Override
  public RelationDao23 relationDao23() {
    if (_relationDao23 != null) {
      return _relationDao23;
    } else {
      synchronized(this) {
        if(_relationDao23 == null) {
          _relationDao23 = new RelationDao23_Impl(this);
        }
        return _relationDao23;
      }
    }
  }

  @Override
  public RelationDao24 relationDao24() {
    if (_relationDao24 != null) {
      return _relationDao24;
    } else {
      synchronized(this) {
        if(_relationDao24 == null) {
          _relationDao24 = new RelationDao24_Impl(this);
        }
        return _relationDao24;
      }
    }
  }

  @Override
  public RelationDao25 relationDao25() {
    if (_relationDao25 != null) {
      return _relationDao25;
    } else {
      synchronized(this) {
        if(_relationDao25 == null) {
          _relationDao25 = new RelationDao25_Impl(this);
        }
        return _relationDao25;
      }
    }
  }

  @Override
  public RelationDao26 relationDao26() {
    if (_relationDao26 != null) {
      return _relationDao26;
    } else {
      synchronized(this) {
        if(_relationDao26 == null) {
          _relationDao26 = new RelationDao26_Impl(this);
        }
        return _relationDao26;
      }
    }
  }

  @Override
  public RelationDao27 relationDao27() {
    if (_relationDao27 != null) {
      return _relationDao27;
    } else {
      synchronized(this) {
        if(_relationDao27 == null) {
          _relationDao27 = new RelationDao27_Impl(this);
        }
        return _relationDao27;
      }
    }
  }

  @Override
  public RelationDao28 relationDao28() {
    if (_relationDao28 != null) {
      return _relationDao28;
    } else {
      synchronized(this) {
        if(_relationDao28 == null) {
          _relationDao28 = new RelationDao28_Impl(this);
        }
        return _relationDao28;
      }
    }
  }

  @Override
  public RelationDao29 relationDao29() {
    if (_relationDao29 != null) {
      return _relationDao29;
    } else {
      synchronized(this) {
        if(_relationDao29 == null) {
          _relationDao29 = new RelationDao29_Impl(this);
        }
        return _relationDao29;
      }
    }
  }

  @Override
  public RelationDao30 relationDao30() {
    if (_relationDao30 != null) {
      return _relationDao30;
    } else {
      synchronized(this) {
        if(_relationDao30 == null) {
          _relationDao30 = new RelationDao30_Impl(this);
        }
        return _relationDao30;
      }
    }
  }

  /**
   * Module mapper access uses the same lazy, locked, single-instance creation as the relation
   * DAOs.
   */
  @Override
  public ModuleMapperDao moduleMapperDao() {
    if (_moduleMapperDao != null) {
      return _moduleMapperDao;
    } else {
      synchronized(this) {
        if(_moduleMapperDao == null) {
          _moduleMapperDao = new ModuleMapperDao_Impl(this);
        }
        return _moduleMapperDao;
      }
    }
  }

  /**
   * Each call returns one shared MetaModelDao for this database, created on first use.
   */
  @Override
  public MetaModelDao metaModelDao() {
    if (_metaModelDao != null) {
      return _metaModelDao;
    } else {
      synchronized(this) {
        if(_metaModelDao == null) {
          _metaModelDao = new MetaModelDao_Impl(this);
        }
        return _metaModelDao;
      }
    }
  }

  @Override
  public MetaModuleDao metaModuleDao() {
    if (_metaModuleDao != null) {
      return _metaModuleDao;
    } else {
      synchronized(this) {
        if(_metaModuleDao == null) {
          _metaModuleDao = new MetaModuleDao_Impl(this);
        }
        return _metaModuleDao;
      }
    }
  }

  @Override
  public SubModuleDao subModuleDao() {
    if (_subModuleDao != null) {
      return _subModuleDao;
    } else {
      synchronized(this) {
        if(_subModuleDao == null) {
          _subModuleDao = new SubModuleDao_Impl(this);
        }
        return _subModuleDao;
      }
    }
  }

  /**
   * The user-selected fields DAO is created on first use and then shared by every caller of this
   * database instance.
   */
  @Override
  public UserSelectedFieldsDao userSelectedFieldsDao() {
    if (_userSelectedFieldsDao != null) {
      return _userSelectedFieldsDao;
    } else {
      synchronized(this) {
        if(_userSelectedFieldsDao == null) {
          _userSelectedFieldsDao = new UserSelectedFieldsDao_Impl(this);
        }
        return _userSelectedFieldsDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * The method name is applicationDetailsDao while the field is _applicationDetailDao. The name
   * comes from the overridden declaration in CyvalixCoreDataBase, so renaming it here alone would
   * break the override.
   */
  @Override
  public ApplicationDetailDao applicationDetailsDao() {
    if (_applicationDetailDao != null) {
      return _applicationDetailDao;
    } else {
      synchronized(this) {
        if(_applicationDetailDao == null) {
          _applicationDetailDao = new ApplicationDetailDao_Impl(this);
        }
        return _applicationDetailDao;
      }
    }
  }

  @Override
  public ApplicationDao applicationDao() {
    if (_applicationDao != null) {
      return _applicationDao;
    } else {
      synchronized(this) {
        if(_applicationDao == null) {
          _applicationDao = new ApplicationDao_Impl(this);
        }
        return _applicationDao;
      }
    }
  }

  @Override
  public WebTabGroupDao webTabGroupDao() {
    if (_webTabGroupDao != null) {
      return _webTabGroupDao;
    } else {
      synchronized(this) {
        if(_webTabGroupDao == null) {
          _webTabGroupDao = new WebTabGroupDao_Impl(this);
        }
        return _webTabGroupDao;
      }
    }
  }

  @Override
  public WebTabDao webTabDao() {
    if (_webTabDao != null) {
      return _webTabDao;
    } else {
      synchronized(this) {
        if(_webTabDao == null) {
          _webTabDao = new WebTabDao_Impl(this);
        }
        return _webTabDao;
      }
    }
  }

  @Override
  public WebTabModuleDao webTabModuleDao() {
    if (_webTabModuleDao != null) {
      return _webTabModuleDao;
    } else {
      synchronized(this) {
        if(_webTabModuleDao == null) {
          _webTabModuleDao = new WebTabModuleDao_Impl(this);
        }
        return _webTabModuleDao;
      }
    }
  }

  @Override
  public WebTabPermissionDao webTabPermissionDao() {
    if (_webTabPermissionDao != null) {
      return _webTabPermissionDao;
    } else {
      synchronized(this) {
        if(_webTabPermissionDao == null) {
          _webTabPermissionDao = new WebTabPermissionDao_Impl(this);
        }
        return _webTabPermissionDao;
      }
    }
  }

  @Override
  public ApprovalDataDao approvalDataDao() {
    if (_approvalDataDao != null) {
      return _approvalDataDao;
    } else {
      synchronized(this) {
        if(_approvalDataDao == null) {
          _approvalDataDao = new ApprovalDataDao_Impl(this);
        }
        return _approvalDataDao;
      }
    }
  }

  /**
   * PortalAppsDao comes from the daoSets package like the relation DAOs, but it follows the same
   * single-instance rule as every other accessor.
   */
  @Override
  public PortalAppsDao portalAppsDao() {
    if (_portalAppsDao != null) {
      return _portalAppsDao;
    } else {
      synchronized(this) {
        if(_portalAppsDao == null) {
          _portalAppsDao = new PortalAppsDao_Impl(this);
        }
        return _portalAppsDao;
      }
    }
  }

  /**
   * The common storage DAO is built lazily under the shared lock and is never replaced once it is
   * set.
   */
  @Override
  public CyvalixCommonStorageDao cyvalixCommonStorageDao() {
    if (_cyvalixCommonStorageDao != null) {
      return _cyvalixCommonStorageDao;
    } else {
      synchronized(this) {
        if(_cyvalixCommonStorageDao == null) {
          _cyvalixCommonStorageDao = new CyvalixCommonStorageDao_Impl(this);
        }
        return _cyvalixCommonStorageDao;
      }
    }
  }

  /**
   * The summary field details DAO follows the same rule as the others: the first caller builds it
   * and every later caller receives that same object.
   */
  @Override
  public SummaryFieldDetailsDao summaryFieldDetailsDao() {
    if (_summaryFieldDetailsDao != null) {
      return _summaryFieldDetailsDao;
    } else {
      synchronized(this) {
        if(_summaryFieldDetailsDao == null) {
          _summaryFieldDetailsDao = new SummaryFieldDetailsDao_Impl(this);
        }
        return _summaryFieldDetailsDao;
      }
    }
  }
}
