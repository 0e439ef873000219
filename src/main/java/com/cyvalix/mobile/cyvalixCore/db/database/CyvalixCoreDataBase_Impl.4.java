package com.cyvalix.mobile.cyvalixCore.db.database;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewDao9_Impl;

// Lazily created, double-checked accessors for the view DAOs and the cross-reference DAOs
// of the database.
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {
  /**
   * Every DAO field is volatile because the accessors read it outside the lock. Without volatile,
   * a thread on the fast path could see a non-null reference before the writes made by the DAO's
   * constructor are visible to it, and so work with a half-built object. The same reason applies
   * to every field below.
   */
  private volatile ViewDao1 _viewDao1;

  private volatile ViewDao2 _viewDao2;

  private volatile ViewDao3 _viewDao3;

  private volatile ViewDao4 _viewDao4;

  private volatile ViewDao5 _viewDao5;

  private volatile ViewDao6 _viewDao6;

  private volatile ViewDao7 _viewDao7;

  private volatile ViewDao8 _viewDao8;

  private volatile ViewDao9 _viewDao9;

  private volatile ViewDao10 _viewDao10;

  private volatile ViewDao11 _viewDao11;

  private volatile ViewDao12 _viewDao12;

  private volatile ViewDao13 _viewDao13;

  private volatile ViewDao14 _viewDao14;

  private volatile ViewDao15 _viewDao15;

  private volatile ViewDao16 _viewDao16;

  private volatile ViewDao17 _viewDao17;

  private volatile ViewDao18 _viewDao18;

  private volatile ViewDao19 _viewDao19;

  private volatile ViewDao20 _viewDao20;

  private volatile ViewDao21 _viewDao21;

  private volatile ViewDao22 _viewDao22;

  private volatile ViewDao23 _viewDao23;

  private volatile ViewDao24 _viewDao24;

  private volatile ViewDao25 _viewDao25;

  private volatile ViewDao26 _viewDao26;

  private volatile ViewDao27 _viewDao27;

  private volatile ViewDao28 _viewDao28;

  private volatile ViewDao29 _viewDao29;

  private volatile ViewDao30 _viewDao30;

  /**
   * The cross-reference DAO fields follow the same rule as the view DAO fields: null until first
   * asked for, then set once and kept for the life of this database object.
   */
  private volatile CrossRefDao1 _crossRefDao1;

  private volatile CrossRefDao2 _crossRefDao2;

  private volatile CrossRefDao3 _crossRefDao3;

  private volatile CrossRefDao4 _crossRefDao4;

  private volatile CrossRefDao5 _crossRefDao5;

  private volatile CrossRefDao6 _crossRefDao6;

  /**
   * Returns the single ViewDao1 for this database, creating it on the first call. Every view and
   * cross-reference accessor below repeats this pattern with the same rules. A new accessor needs
   * its own volatile field, both null checks, and the same lock to keep them.
   */
  @Override
  public ViewDao1 viewDao1() {
    // Fast path: nothing here ever sets the field back to null. Once it is set, later calls return
    // the same object without taking the lock.
    if (_viewDao1 != null) {
      return _viewDao1;
    } else {
      // Every accessor locks the same monitor, this database object. Creating different DAOs for
      // the first time is therefore serialised, and any other code that synchronises on the
      // database waits while a DAO is being built.
      synchronized(this) {
        // This second null check is what keeps the instance single. Two threads can both see null
        // on the fast path and then queue for the lock. The one that enters second must find the
        // field already set and reuse it, rather than build a second DAO and overwrite the first.
        if(_viewDao1 == null) {
          // The DAO receives this database object, so each database object ends up with its own
          // set of DAO instances. If the constructor throws, the field stays null, the exception
          // reaches the caller, the lock is released, and the next call tries to build it again.
          _viewDao1 = new ViewDao1_Impl(this);
        }
        // The field is read again under the lock, not copied before it, so every racing caller
        // gets back the same instance that was stored.
        return _viewDao1;
      }
    }
  }

  /**
   * Same rules as viewDao1: an unsynchronised read first, then a recheck and at most one creation
   * under the lock on this database object.
   */
  @Override
  public ViewDao2 viewDao2() {
    if (_viewDao2 != null) {
      return _viewDao2;
    } else {
      synchronized(this) {
        if(_viewDao2 == null) {
          _viewDao2 = new ViewDao2_Impl(this);
        }
        return _viewDao2;
      }
    }
  }

  @Override
  public ViewDao3 viewDao3() {
    if (_viewDao3 != null) {
      return _viewDao3;
    } else {
      synchronized(this) {
        if(_viewDao3 == null) {
          _viewDao3 = new ViewDao3_Impl(this);
        }
        return _viewDao3;
      }
    }
  }

  @Override
  public ViewDao4 viewDao4() {
    if (_viewDao4 != null) {
      return _viewDao4;
    } else {
      synchronized(this) {
        if(_viewDao4 == null) {
          _viewDao4 = new ViewDao4_Impl(this);
        }
        return _viewDao4;
      }
    }
  }

  @Override
  public ViewDao5 viewDao5() {
    if (_viewDao5 != null) {
      return _viewDao5;
    } else {
      synchronized(this) {
        if(_viewDao5 == null) {
          _viewDao5 = new ViewDao5_Impl(this);
        }
        return _viewDao5;
      }
    }
  }

  @Override
  public ViewDao6 viewDao6() {
    if (_viewDao6 != null) {
      return _viewDao6;
    } else {
      synchronized(this) {
        if(_viewDao6 == null) {
          _viewDao6 = new ViewDao6_Impl(this);
        }
        return _viewDao6;
      }
    }
  }

  @Override
  public ViewDao7 viewDao7() {
    if (_viewDao7 != null) {
      return _viewDao7;
    } else {
      synchronized(this) {
        if(_viewDao7 == null) {
          _viewDao7 = new ViewDao7_Impl(this);
        }
        return _viewDao7;
      }
    }
  }

  @Override
  public ViewDao8 viewDao8() {
    if (_viewDao8 != null) {
      return _viewDao8;
    } else {
      synchronized(this) {
        if(_viewDao8 == null) {
          _viewDao8 = new ViewDao8_Impl(this);
        }
        return _viewDao8;
      }
    }
  }

  @Override
  public ViewDao9 viewDao9() {
    if (_viewDao9 != null) {
      return _viewDao9;
    } else {
      synchronized(this) {
        if(_viewDao9 == null) {
          _viewDao9 = new ViewDao9_Impl(this);
        }
        return _viewDao9;
      }
    }
  }

  @Override
  public ViewDao10 viewDao10() {
    if (_viewDao10 != null) {
      return _viewDao10;
    } else {
      synchronized(this) {
        if(_viewDao10 == null) {
          _viewDao10 = new ViewDao10_Impl(this);
        }
        return _viewDao10;
      }
    }
  }

  @Override
  public ViewDao11 viewDao11() {
    if (_viewDao11 != null) {
      return _viewDao11;
    } else {
      synchronized(this) {
        if(_viewDao11 == null) {
          _viewDao11 = new ViewDao11_Impl(this);
        }
        return _viewDao11;
      }
    }
  }

  @Override
  public ViewDao12 viewDao12() {
    if (_viewDao12 != null) {
      return _viewDao12;
    } else {
      synchronized(this) {
        if(_viewDao12 == null) {
          _viewDao12 = new ViewDao12_Impl(this);
        }
        return _viewDao12;
      }
    }
  }

  @Override
  public ViewDao13 viewDao13() {
    if (_viewDao13 != null) {
      return _viewDao13;
    } else {
      synchronized(this) {
        if(_viewDao13 == null) {
          _viewDao13 = new ViewDao13_Impl(this);
        }
        return _viewDao13;
      }
    }
  }

  @Override
  public ViewDao14 viewDao14() {
    if (_viewDao14 != null) {
      return _viewDao14;
    } else {
      synchronized(this) {
        if(_viewDao14 == null) {
          _viewDao14 = new ViewDao14_Impl(this);
        }
        return _viewDao14;
      }
    }
  }

  @Override
  public ViewDao15 viewDao15() {
    if (_viewDao15 != null) {
      return _viewDao15;
    } else {
      synchronized(this) {
        if(_viewDao15 == null) {
          _viewDao15 = new ViewDao15_Impl(this);
        }
        return _viewDao15;
      }
    }
  }

  @Override
  public ViewDao16 viewDao16() {
    if (_viewDao16 != null) {
      return _viewDao16;
    } else {
      synchronized(this) {
        if(_viewDao16 == null) {
          _viewDao16 = new ViewDao16_Impl(this);
        }
        return _viewDao16;
      }
    }
  }

  @Override
  public ViewDao17 viewDao17() {
    if (_viewDao17 != null) {
      return _viewDao17;
    } else {
      synchronized(this) {
        if(_viewDao17 == null) {
          _viewDao17 = new ViewDao17_Impl(this);
        }
        return _viewDao17;
      }
    }
  }

  @Override
  public ViewDao18 viewDao18() {
    if (_viewDao18 != null) {
      return _viewDao18;
    } else {
      synchronized(this) {
        if(_viewDao18 == null) {
          _viewDao18 = new ViewDao18_Impl(this);
        }
        return _viewDao18;
      }
    }
  }

  @Override
  public ViewDao19 viewDao19() {
    if (_viewDao19 != null) {
      return _viewDao19;
    } else {
      synchronized(this) {
        if(_viewDao19 == null) {
          _viewDao19 = new ViewDao19_Impl(this);
        }
        return _viewDao19;
      }
    }
  }

  @Override
  public ViewDao20 viewDao20() {
    if (_viewDao20 != null) {
      return _viewDao20;
    } else {
      synchronized(this) {
        if(_viewDao20 == null) {
          _viewDao20 = new ViewDao20_Impl(this);
        }
        return _viewDao20;
      }
    }
  }

  @Override
  public ViewDao21 viewDao21() {
    if (_viewDao21 != null) {
      return _viewDao21;
    } else {
      synchronized(this) {
        if(_viewDao21 == null) {
          _viewDao21 = new ViewDao21_Impl(this);
        }
        return _viewDao21;
      }
    }
  }

  @Override
  public ViewDao22 viewDao22() {
    if (_viewDao22 != null) {
      return _viewDao22;
    } else {
      synchronized(this) {
        if(_viewDao22 == null) {
          _viewDao22 = new ViewDao22_Impl(this);
        }
        return _viewDao22;
      }
    }
  }

  @Override
  public ViewDao23 viewDao23() {
    if (_viewDao23 != null) {
      return _viewDao23;
    } else {
      synchronized(this) {
        if(_viewDao23 == null) {
          _viewDao23 = new ViewDao23_Impl(this);
        }
        return _viewDao23;
      }
    }
  }

  @Override
  public ViewDao24 viewDao24() {
    if (_viewDao24 != null) {
      return _viewDao24;
    } else {
      synchronized(this) {
        if(_viewDao24 == null) {
          _viewDao24 = new ViewDao24_Impl(this);
        }
        return _viewDao24;
      }
    }
  }

  @Override
  public ViewDao25 viewDao25() {
    if (_viewDao25 != null) {
      return _viewDao25;
    } else {
      synchronized(this) {
        if(_viewDao25 == null) {
          _viewDao25 = new ViewDao25_Impl(this);
        }
        return _viewDao25;
      }
    }
  }

  @Override
  public ViewDao26 viewDao26() {
    if (_viewDao26 != null) {
      return _viewDao26;
    } else {
      synchronized(this) {
        if(_viewDao26 == null) {
          _viewDao26 = new ViewDao26_Impl(this);
        }
        return _viewDao26;
      }
    }
  }

  @Override
  public ViewDao27 viewDao27() {
    if (_viewDao27 != null) {
      return _viewDao27;
    } else {
      synchronized(this) {
        if(_viewDao27 == null) {
          _viewDao27 = new ViewDao27_Impl(this);
        }
        return _viewDao27;
      }
    }
  }

  @Override
  public ViewDao28 viewDao28() {
    if (_viewDao28 != null) {
      return _viewDao28;
    } else {
      synchronized(this) {
        if(_viewDao28 == null) {
          _viewDao28 = new ViewDao28_Impl(this);
        }
        return _viewDao28;
      }
    }
  }

  @Override
  public ViewDao29 viewDao29() {
    if (_viewDao29 != null) {
      return _viewDao29;
    } else {
      synchronized(this) {
        if(_viewDao29 == null) {
          _viewDao29 = new ViewDao29_Impl(this);
        }
        return _viewDao29;
      }
    }
  }

  @Override
  public ViewDao30 viewDao30() {
    if (_viewDao30 != null) {
      return _viewDao30;
    } else {
      synchronized(this) {
        if(_viewDao30 == null) {
          _viewDao30 = new ViewDao30_Impl(this);
        }
        return _viewDao30;
      }
    }
  }

  /**
   * Same double-checked pattern as the view accessors, on the same shared lock. Building a
   * cross-reference DAO can wait behind the building of a view DAO, and the other way round, but
   * neither can build the other's instance twice.
   */
  @Override
  public CrossRefDao1 crossRefDao1() {
    if (_crossRefDao1 != null) {
      return _crossRefDao1;
    } else {
      synchronized(this) {
        if(_crossRefDao1 == null) {
          _crossRefDao1 = new CrossRefDao1_Impl(this);
        }
        return _crossRefDao1;
      }
    }
  }

  @Override
  public CrossRefDao2 crossRefDao2() {
    if (_crossRefDao2 != null) {
      return _crossRefDao2;
    } else {
      synchronized(this) {
        if(_crossRefDao2 == null) {
          _crossRefDao2 = new CrossRefDao2_Impl(this);
        }
        return _crossRefDao2;
      }
    }
  }

  @Override
  public CrossRefDao3 crossRefDao3() {
    if (_crossRefDao3 != null) {
      return _crossRefDao3;
    } else {
      synchronized(this) {
        if(_crossRefDao3 == null) {
          _crossRefDao3 = new CrossRefDao3_Impl(this);
        }
        return _crossRefDao3;
      }
    }
  }

  @Override
  public CrossRefDao4 crossRefDao4() {
    if (_crossRefDao4 != null) {
      return _crossRefDao4;
    } else {
      synchronized(this) {
        if(_crossRefDao4 == null) {
          _crossRefDao4 = new CrossRefDao4_Impl(this);
        }
        return _crossRefDao4;
      }
    }
  }

  @Override
  public CrossRefDao5 crossRefDao5() {
    if (_crossRefDao5 != null) {
      return _crossRefDao5;
    } else {
      synchronized(this) {
        if(_crossRefDao5 == null) {
          _crossRefDao5 = new CrossRefDao5_Impl(this);
        }
        return _crossRefDao5;
      }
    }
  }

  /**
   * Last accessor; like the others it creates at most one CrossRefDao6 per database object and
   * then returns that instance on every later call.
   */
  @Override
  public CrossRefDao6 crossRefDao6() {
    if (_crossRefDao6 != null) {
      return _crossRefDao6;
    } else {
      synchronized(this) {
        if(_crossRefDao6 == null) {
          _crossRefDao6 = new CrossRefDao6_Impl(this);
        }
        return _crossRefDao6;
      }
    }
  }
}
