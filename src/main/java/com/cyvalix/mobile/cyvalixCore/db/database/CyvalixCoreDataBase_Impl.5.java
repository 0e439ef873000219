package com.cyvalix.mobile.cyvalixCore.db.database;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.CrossRefDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao8_Impl;

/**
 * Each abstract DAO accessor of CyvalixCoreDataBase is implemented by lazily creating one instance
 * and caching it on this object. Each database object therefore builds at most one instance of
 * each DAO, and only when it is first asked for. All accessors below follow the same
 * double-checked pattern, so any change to one should be copied to all of them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {

    // Every DAO field is volatile because it is read without the lock on the fast path. Without
    // volatile, a thread could see a non-null reference before the object's construction is
    // visible to it. Each field is written at most once, only while holding the lock on this, and
    // never reset to null.
    private volatile CrossRefDao7 _crossRefDao7;

    private volatile CrossRefDao8 _crossRefDao8;

    private volatile CrossRefDao9 _crossRefDao9;

    private volatile CrossRefDao10 _crossRefDao10;

    private volatile CrossRefDao11 _crossRefDao11;

    private volatile CrossRefDao12 _crossRefDao12;

    private volatile CrossRefDao13 _crossRefDao13;

    private volatile CrossRefDao14 _crossRefDao14;

    private volatile CrossRefDao15 _crossRefDao15;

    private volatile CrossRefDao16 _crossRefDao16;

    private volatile CrossRefDao17 _crossRefDao17;

    private volatile CrossRefDao18 _crossRefDao18;

    private volatile CrossRefDao19 _crossRefDao19;

    private volatile CrossRefDao20 _crossRefDao20;

    private volatile CrossRefDao21 _crossRefDao21;

    private volatile CrossRefDao22 _crossRefDao22;

    private volatile CrossRefDao23 _crossRefDao23;

    private volatile CrossRefDao24 _crossRefDao24;

    private volatile CrossRefDao25 _crossRefDao25;

    private volatile CrossRefDao26 _crossRefDao26;

    private volatile CrossRefDao27 _crossRefDao27;

    private volatile CrossRefDao28 _crossRefDao28;

    private volatile CrossRefDao29 _crossRefDao29;

    private volatile CrossRefDao30 _crossRefDao30;

    private volatile ViewGroupDao1 _viewGroupDao1;

    private volatile ViewGroupDao2 _viewGroupDao2;

    private volatile ViewGroupDao3 _viewGroupDao3;

    private volatile ViewGroupDao4 _viewGroupDao4;

    private volatile ViewGroupDao5 _viewGroupDao5;

    private volatile ViewGroupDao6 _viewGroupDao6;

    private volatile ViewGroupDao7 _viewGroupDao7;

    private volatile ViewGroupDao8 _viewGroupDao8;

    // Returns the single CrossRefDao7 for this database, creating it on first use. Repeated calls
    // return the same object.
    @Override
    public CrossRefDao7 crossRefDao7() {
        // Fast path with no lock once the instance exists. The field is read twice, here and in
        // the return below. That is sound only because a non-null value is never replaced or
        // cleared.
        if (_crossRefDao7 != null) {
            return _crossRefDao7;
        } else {
            // The lock is the database instance itself, shared by all of these accessors. A first
            // call to one accessor can therefore briefly block a first call to any other, and any
            // outside code that synchronizes on this object contends with them too.
            synchronized(this) {
                // Check the field again after taking the lock. Another thread may have created the
                // instance between the unlocked check and entering this block; without the
                // re-check two instances could be built, and callers would hold different objects
                // for the same accessor.
                if(_crossRefDao7 == null) {
                    // The new DAO is built with this database, so a cached DAO is tied to the
                    // instance that created it. If the constructor throws, the field stays null
                    // and the next call tries again.
                    _crossRefDao7 = new CrossRefDao7_Impl(this);
                }
                // Returned while still holding the lock, so this caller gets the value it just
                // stored or found, and never a null.
                return _crossRefDao7;
            }
        }
    }

    // Same lazy single-instance rule as crossRefDao7, for CrossRefDao8.
    @Override
    public CrossRefDao8 crossRefDao8() {
        if (_crossRefDao8 != null) {
            return _crossRefDao8;
        } else {
            synchronized(this) {
                if(_crossRefDao8 == null) {
                    _crossRefDao8 = new CrossRefDao8_Impl(this);
                }
                return _crossRefDao8;
            }
        }
    }

    // Same lazy single-instance rule, for CrossRefDao9.
    @Override
    public CrossRefDao9 crossRefDao9() {
        if (_crossRefDao9 != null) {
            return _crossRefDao9;
        } else {
            synchronized(this) {
                if(_crossRefDao9 == null) {
                    _crossRefDao9 = new CrossRefDao9_Impl(this);
                }
                return _crossRefDao9;
            }
        }
    }

    // Same lazy single-instance rule, for CrossRefDao10. The accessors from here through
    // crossRefDao30 differ only in the type they create and the field they cache it in.
    @Override
    public CrossRefDao10 crossRefDao10() {
        if (_crossRefDao10 != null) {
            return _crossRefDao10;
        } else {
            synchronized(this) {
                if(_crossRefDao10 == null) {
                    _crossRefDao10 = new CrossRefDao10_Impl(this);
                }
                return _crossRefDao10;
            }
        }
    }

    @Override
    public CrossRefDao11 crossRefDao11() {
        if (_crossRefDao11 != null) {
            return _crossRefDao11;
        } else {
            synchronized(this) {
                if(_crossRefDao11 == null) {
                    _crossRefDao11 = new CrossRefDao11_Impl(this);
                }
                return _crossRefDao11;
            }
        }
    }

    @Override
    public CrossRefDao12 crossRefDao12() {
        if (_crossRefDao12 != null) {
            return _crossRefDao12;
        } else {
            synchronized(this) {
                if(_crossRefDao12 == null) {
                    _crossRefDao12 = new CrossRefDao12_Impl(this);
                }
                return _crossRefDao12;
            }
        }
    }

    @Override
    public CrossRefDao13 crossRefDao13() {
        if (_crossRefDao13 != null) {
            return _crossRefDao13;
        } else {
            synchronized(this) {
                if(_crossRefDao13 == null) {
                    _crossRefDao13 = new CrossRefDao13_Impl(this);
                }
                return _crossRefDao13;
            }
        }
    }

    @Override
    public CrossRefDao14 crossRefDao14() {
        if (_crossRefDao14 != null) {
            return _crossRefDao14;
        } else {
            synchronized(this) {
                if(_crossRefDao14 == null) {
                    _crossRefDao14 = new CrossRefDao14_Impl(this);
                }
                return _crossRefDao14;
            }
        }
    }

    @Override
    public CrossRefDao15 crossRefDao15() {
        if (_crossRefDao15 != null) {
            return _crossRefDao15;
        } else {
            synchronized(this) {
                if(_crossRefDao15 == null) {
                    _crossRefDao15 = new CrossRefDao15_Impl(this);
                }
                return _crossRefDao15;
            }
        }
    }

    @Override
    public CrossRefDao16 crossRefDao16() {
        if (_crossRefDao16 != null) {
            return _crossRefDao16;
        } else {
            synchronized(this) {
                if(_crossRefDao16 == null) {
                    _crossRefDao16 = new CrossRefDao16_Impl(this);
                }
                return _crossRefDao16;
            }
        }
    }

    @Override
    public CrossRefDao17 crossRefDao17() {
        if (_crossRefDao17 != null) {
            return _crossRefDao17;
        } else {
            synchronized(this) {
                if(_crossRefDao17 == null) {
                    _crossRefDao17 = new CrossRefDao17_Impl(this);
                }
                return _crossRefDao17;
            }
        }
    }

    @Override
    public CrossRefDao18 crossRefDao18() {
        if (_crossRefDao18 != null) {
            return _crossRefDao18;
        } else {
            synchronized(this) {
                if(_crossRefDao18 == null) {
                    _crossRefDao18 = new CrossRefDao18_Impl(this);
                }
                return _crossRefDao18;
            }
        }
    }

    @Override
    public CrossRefDao19 crossRefDao19() {
        if (_crossRefDao19 != null) {
            return _crossRefDao19;
        } else {
            synchronized(this) {
                if(_crossRefDao19 == null) {
                    _crossRefDao19 = new CrossRefDao19_Impl(this);
                }
                return _crossRefDao19;
            }
        }
    }

    @Override
    public CrossRefDao20 crossRefDao20() {
        if (_crossRefDao20 != null) {
            return _crossRefDao20;
        } else {
            synchronized(this) {
                if(_crossRefDao20 == null) {
                    _crossRefDao20 = new CrossRefDao20_Impl(this);
                }
                return _crossRefDao20;
            }
        }
    }

    @Override
    public CrossRefDao21 crossRefDao21() {
        if (_crossRefDao21 != null) {
            return _crossRefDao21;
        } else {
            synchronized(this) {
                if(_crossRefDao21 == null) {
                    _crossRefDao21 = new CrossRefDao21_Impl(this);
                }
                return _crossRefDao21;
            }
        }
    }

    @Override
    public CrossRefDao22 crossRefDao22() {
        if (_crossRefDao22 != null) {
            return _crossRefDao22;
        } else {
            synchronized(this) {
                if(_crossRefDao22 == null) {
                    _crossRefDao22 = new CrossRefDao22_Impl(this);
                }
                return _crossRefDao22;
            }
        }
    }

    @Override
    public CrossRefDao23 crossRefDao23() {
        if (_crossRefDao23 != null) {
            return _crossRefDao23;
        } else {
            synchronized(this) {
                if(_crossRefDao23 == null) {
                    _crossRefDao23 = new CrossRefDao23_Impl(this);
                }
                return _crossRefDao23;
            }
        }
    }

    @Override
    public CrossRefDao24 crossRefDao24() {
        if (_crossRefDao24 != null) {
            return _crossRefDao24;
        } else {
            synchronized(this) {
                if(_crossRefDao24 == null) {
                    _crossRefDao24 = new CrossRefDao24_Impl(this);
                }
                return _crossRefDao24;
            }
        }
    }

    @Override
    public CrossRefDao25 crossRefDao25() {
        if (_crossRefDao25 != null) {
            return _crossRefDao25;
        } else {
            synchronized(this) {
                if(_crossRefDao25 == null) {
                    _crossRefDao25 = new CrossRefDao25_Impl(this);
                }
                return _crossRefDao25;
            }
        }
    }

    @Override
    public CrossRefDao26 crossRefDao26() {
        if (_crossRefDao26 != null) {
            return _crossRefDao26;
        } else {
            synchronized(this) {
                if(_crossRefDao26 == null) {
                    _crossRefDao26 = new CrossRefDao26_Impl(this);
                }
                return _crossRefDao26;
            }
        }
    }

    @Override
    public CrossRefDao27 crossRefDao27() {
        if (_crossRefDao27 != null) {
            return _crossRefDao27;
        } else {
            synchronized(this) {
                if(_crossRefDao27 == null) {
                    _crossRefDao27 = new CrossRefDao27_Impl(this);
                }
                return _crossRefDao27;
            }
        }
    }

    @Override
    public CrossRefDao28 crossRefDao28() {
        if (_crossRefDao28 != null) {
            return _crossRefDao28;
        } else {
            synchronized(this) {
                if(_crossRefDao28 == null) {
                    _crossRefDao28 = new CrossRefDao28_Impl(this);
                }
                return _crossRefDao28;
            }
        }
    }

    @Override
    public CrossRefDao29 crossRefDao29() {
        if (_crossRefDao29 != null) {
            return _crossRefDao29;
        } else {
            synchronized(this) {
                if(_crossRefDao29 == null) {
                    _crossRefDao29 = new CrossRefDao29_Impl(this);
                }
                return _crossRefDao29;
            }
        }
    }

    @Override
    public CrossRefDao30 crossRefDao30() {
        if (_crossRefDao30 != null) {
            return _crossRefDao30;
        } else {
            synchronized(this) {
                if(_crossRefDao30 == null) {
                    _crossRefDao30 = new CrossRefDao30_Impl(this);
                }
                return _crossRefDao30;
            }
        }
    }

    // Returns the single ViewGroupDao1 for this database, creating it on first use. It uses the
    // same field-per-DAO, lock-on-this pattern as the cross-ref accessors above.
    @Override
    public ViewGroupDao1 viewGroupDao1() {
        if (_viewGroupDao1 != null) {
            return _viewGroupDao1;
        } else {
            synchronized(this) {
                // Re-check under the lock for the same reason as in crossRefDao7, so concurrent
                // first calls create only one ViewGroupDao1.
                if(_viewGroupDao1 == null) {
                    _viewGroupDao1 = new ViewGroupDao1_Impl(this);
                }
                return _viewGroupDao1;
            }
        }
    }

    // Same lazy single-instance rule, for ViewGroupDao2. The accessors through viewGroupDao8
    // differ only in the type and field used.
    @Override
    public ViewGroupDao2 viewGroupDao2() {
        if (_viewGroupDao2 != null) {
            return _viewGroupDao2;
        } else {
            synchronized(this) {
                if(_viewGroupDao2 == null) {
                    _viewGroupDao2 = new ViewGroupDao2_Impl(this);
                }
                return _viewGroupDao2;
            }
        }
    }

    @Override
    public ViewGroupDao3 viewGroupDao3() {
        if (_viewGroupDao3 != null) {
            return _viewGroupDao3;
        } else {
            synchronized(this) {
                if(_viewGroupDao3 == null) {
                    _viewGroupDao3 = new ViewGroupDao3_Impl(this);
                }
                return _viewGroupDao3;
            }
        }
    }

    @Override
    public ViewGroupDao4 viewGroupDao4() {
        if (_viewGroupDao4 != null) {
            return _viewGroupDao4;
        } else {
            synchronized(this) {
                if(_viewGroupDao4 == null) {
                    _viewGroupDao4 = new ViewGroupDao4_Impl(this);
                }
                return _viewGroupDao4;
            }
        }
    }

    @Override
    public ViewGroupDao5 viewGroupDao5() {
        if (_viewGroupDao5 != null) {
            return _viewGroupDao5;
        } else {
            synchronized(this) {
                if(_viewGroupDao5 == null) {
                    _viewGroupDao5 = new ViewGroupDao5_Impl(this);
                }
                return _viewGroupDao5;
            }
        }
    }

    @Override
    public ViewGroupDao6 viewGroupDao6() {
        if (_viewGroupDao6 != null) {
            return _viewGroupDao6;
        } else {
            synchronized(this) {
                if(_viewGroupDao6 == null) {
                    _viewGroupDao6 = new ViewGroupDao6_Impl(this);
                }
                return _viewGroupDao6;
            }
        }
    }

    @Override
    public ViewGroupDao7 viewGroupDao7() {
        if (_viewGroupDao7 != null) {
            return _viewGroupDao7;
        } else {
            synchronized(this) {
                if(_viewGroupDao7 == null) {
                    _viewGroupDao7 = new ViewGroupDao7_Impl(this);
                }
                return _viewGroupDao7;
            }
        }
    }

    // Last accessor. Adding a new DAO means adding a volatile field and an accessor of exactly
    // this shape. Dropping the volatile or the inner null check would break the one-instance rule
    // under concurrent first calls.
    @Override
    public ViewGroupDao8 viewGroupDao8() {
        if (_viewGroupDao8 != null) {
            return _viewGroupDao8;
        } else {
            synchronized(this) {
                if(_viewGroupDao8 == null) {
                    _viewGroupDao8 = new ViewGroupDao8_Impl(this);
                }
                return _viewGroupDao8;
            }
        }
    }
}
