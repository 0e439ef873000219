package com.cyvalix.mobile.cyvalixCore.db.database;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao1;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao1_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao2;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao2_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao3;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao3_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao4;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao4_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao5;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao5_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao6;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao6_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao7;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao7_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao8;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao8_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.RelationDao9_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao10;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao10_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao11;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao11_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao12;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao12_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao13;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao13_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao14;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao14_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao15;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao15_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao16;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao16_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao17;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao17_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao18;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao18_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao19;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao19_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao20;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao20_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao21;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao21_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao22;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao22_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao23;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao23_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao24;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao24_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao25;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao25_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao26;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao26_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao27;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao27_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao28;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao28_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao29;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao29_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao30;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao30_Impl;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao9;
import com.cyvalix.mobile.cyvalixCore.db.dao.daoSets.ViewGroupDao9_Impl;

/**
 * Hands out one instance of each DAO per database object, built on first request rather than up
 * front. Every getter follows the same double-checked pattern, so a change to one should be made
 * to all of them.
 */
public final class CyvalixCoreDataBase_Impl extends CyvalixCoreDataBase {
    /**
     * Every DAO field is volatile because the getters read it without holding the lock. Without
     * volatile, a thread on the unlocked path could see a non-null reference before the writes
     * made by the object's constructor are visible to it.
     */
    private volatile RelationDao1 _relationDao1;

    private volatile RelationDao2 _relationDao2;

    private volatile RelationDao3 _relationDao3;

    private volatile RelationDao4 _relationDao4;

    private volatile RelationDao5 _relationDao5;

    private volatile RelationDao6 _relationDao6;

    private volatile RelationDao7 _relationDao7;

    private volatile RelationDao8 _relationDao8;

    private volatile RelationDao9 _relationDao9;

    private volatile RelationDao10 _relationDao10;

    private volatile RelationDao11 _relationDao11;

    /**
     * These fields start null and are set only by their own getter. Once set, the getter never
     * replaces them.
     */
    private volatile ViewGroupDao9 _viewGroupDao9;

    private volatile ViewGroupDao10 _viewGroupDao10;

    private volatile ViewGroupDao11 _viewGroupDao11;

    private volatile ViewGroupDao12 _viewGroupDao12;

    private volatile ViewGroupDao13 _viewGroupDao13;

    private volatile ViewGroupDao14 _viewGroupDao14;

    private volatile ViewGroupDao15 _viewGroupDao15;

    private volatile ViewGroupDao16 _viewGroupDao16;

    private volatile ViewGroupDao17 _viewGroupDao17;

    private volatile ViewGroupDao18 _viewGroupDao18;

    private volatile ViewGroupDao19 _viewGroupDao19;

    private volatile ViewGroupDao20 _viewGroupDao20;

    private volatile ViewGroupDao21 _viewGroupDao21;

    private volatile ViewGroupDao22 _viewGroupDao22;

    private volatile ViewGroupDao23 _viewGroupDao23;

    private volatile ViewGroupDao24 _viewGroupDao24;

    private volatile ViewGroupDao25 _viewGroupDao25;

    private volatile ViewGroupDao26 _viewGroupDao26;

    private volatile ViewGroupDao27 _viewGroupDao27;

    private volatile ViewGroupDao28 _viewGroupDao28;

    private volatile ViewGroupDao29 _viewGroupDao29;

    private volatile ViewGroupDao30 _viewGroupDao30;

    /**
     * Returns the single instance for this database and creates it on the first call. It never
     * returns null. If the constructor throws, the field stays null and the exception reaches the
     * caller, so the next call tries again.
     */
    @Override
    public ViewGroupDao9 viewGroupDao9() {
        // This check takes no lock. After the first creation, every caller returns here.
        if (_viewGroupDao9 != null) {
            return _viewGroupDao9;
        } else {
            // The lock is this database object itself, and every DAO getter shares it. First-time
            // creation of different DAOs therefore runs one at a time. Any other code that
            // synchronizes on the database also waits on it.
            synchronized(this) {
                // The field is checked again under the lock because two threads can both see null
                // above. Without this check, each would build its own instance, and one caller
                // would keep an object the field no longer holds.
                if(_viewGroupDao9 == null) {
                    // The DAO is built with this database, and the field belongs to this object. A
                    // DAO created by one database object is never handed out by another.
                    _viewGroupDao9 = new ViewGroupDao9_Impl(this);
                }
                // This read happens inside the lock, after any write above. The caller always gets
                // the instance the field now holds, whichever thread created it.
                return _viewGroupDao9;
            }
        }
    }

    /**
     * Same lazy, locked creation as viewGroupDao9(). There is one instance per database object,
     * created on the first call and retried if its constructor throws.
     */
    @Override
    public ViewGroupDao10 viewGroupDao10() {
        if (_viewGroupDao10 != null) {
            return _viewGroupDao10;
        } else {
            synchronized(this) {
                if(_viewGroupDao10 == null) {
                    _viewGroupDao10 = new ViewGroupDao10_Impl(this);
                }
                return _viewGroupDao10;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao11 viewGroupDao11() {
        if (_viewGroupDao11 != null) {
            return _viewGroupDao11;
        } else {
            synchronized(this) {
                if(_viewGroupDao11 == null) {
                    _viewGroupDao11 = new ViewGroupDao11_Impl(this);
                }
                return _viewGroupDao11;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao12 viewGroupDao12() {
        if (_viewGroupDao12 != null) {
            return _viewGroupDao12;
        } else {
            synchronized(this) {
                if(_viewGroupDao12 == null) {
                    _viewGroupDao12 = new ViewGroupDao12_Impl(this);
                }
                return _viewGroupDao12;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao13 viewGroupDao13() {
        if (_viewGroupDao13 != null) {
            return _viewGroupDao13;
        } else {
            synchronized(this) {
                if(_viewGroupDao13 == null) {
                    _viewGroupDao13 = new ViewGroupDao13_Impl(this);
                }
                return _viewGroupDao13;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao14 viewGroupDao14() {
        if (_viewGroupDao14 != null) {
            return _viewGroupDao14;
        } else {
            synchronized(this) {
                if(_viewGroupDao14 == null) {
                    _viewGroupDao14 = new ViewGroupDao14_Impl(this);
                }
                return _viewGroupDao14;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao15 viewGroupDao15() {
        if (_viewGroupDao15 != null) {
            return _viewGroupDao15;
        } else {
            synchronized(this) {
                if(_viewGroupDao15 == null) {
                    _viewGroupDao15 = new ViewGroupDao15_Impl(this);
                }
                return _viewGroupDao15;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao16 viewGroupDao16() {
        if (_viewGroupDao16 != null) {
            return _viewGroupDao16;
        } else {
            synchronized(this) {
                if(_viewGroupDao16 == null) {
                    _viewGroupDao16 = new ViewGroupDao16_Impl(this);
                }
                return _viewGroupDao16;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao17 viewGroupDao17() {
        if (_viewGroupDao17 != null) {
            return _viewGroupDao17;
        } else {
            synchronized(this) {
                if(_viewGroupDao17 == null) {
                    _viewGroupDao17 = new ViewGroupDao17_Impl(this);
                }
                return _viewGroupDao17;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao18 viewGroupDao18() {
        if (_viewGroupDao18 != null) {
            return _viewGroupDao18;
        } else {
            synchronized(this) {
                if(_viewGroupDao18 == null) {
                    _viewGroupDao18 = new ViewGroupDao18_Impl(this);
                }
                return _viewGroupDao18;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao19 viewGroupDao19() {
        if (_viewGroupDao19 != null) {
            return _viewGroupDao19;
        } else {
            synchronized(this) {
                if(_viewGroupDao19 == null) {
                    _viewGroupDao19 = new ViewGroupDao19_Impl(this);
                }
                return _viewGroupDao19;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao20 viewGroupDao20() {
        if (_viewGroupDao20 != null) {
            return _viewGroupDao20;
        } else {
            synchronized(this) {
                if(_viewGroupDao20 == null) {
                    _viewGroupDao20 = new ViewGroupDao20_Impl(this);
                }
                return _viewGroupDao20;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao21 viewGroupDao21() {
        if (_viewGroupDao21 != null) {
            return _viewGroupDao21;
        } else {
            synchronized(this) {
                if(_viewGroupDao21 == null) {
                    _viewGroupDao21 = new ViewGroupDao21_Impl(this);
                }
                return _viewGroupDao21;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao22 viewGroupDao22() {
        if (_viewGroupDao22 != null) {
            return _viewGroupDao22;
        } else {
            synchronized(this) {
                if(_viewGroupDao22 == null) {
                    _viewGroupDao22 = new ViewGroupDao22_Impl(this);
                }
                return _viewGroupDao22;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao23 viewGroupDao23() {
        if (_viewGroupDao23 != null) {
            return _viewGroupDao23;
        } else {
            synchronized(this) {
                if(_viewGroupDao23 == null) {
                    _viewGroupDao23 = new ViewGroupDao23_Impl(this);
                }
                return _viewGroupDao23;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao24 viewGroupDao24() {
        if (_viewGroupDao24 != null) {
            return _viewGroupDao24;
        } else {
            synchronized(this) {
                if(_viewGroupDao24 == null) {
                    _viewGroupDao24 = new ViewGroupDao24_Impl(this);
                }
                return _viewGroupDao24;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao25 viewGroupDao25() {
        if (_viewGroupDao25 != null) {
            return _viewGroupDao25;
        } else {
            synchronized(this) {
                if(_viewGroupDao25 == null) {
                    _viewGroupDao25 = new ViewGroupDao25_Impl(this);
                }
                return _viewGroupDao25;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao26 viewGroupDao26() {
        if (_viewGroupDao26 != null) {
            return _viewGroupDao26;
        } else {
            synchronized(this) {
                if(_viewGroupDao26 == null) {
                    _viewGroupDao26 = new ViewGroupDao26_Impl(this);
                }
                return _viewGroupDao26;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao27 viewGroupDao27() {
        if (_viewGroupDao27 != null) {
            return _viewGroupDao27;
        } else {
            synchronized(this) {
                if(_viewGroupDao27 == null) {
                    _viewGroupDao27 = new ViewGroupDao27_Impl(this);
                }
                return _viewGroupDao27;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao28 viewGroupDao28() {
        if (_viewGroupDao28 != null) {
            return _viewGroupDao28;
        } else {
            synchronized(this) {
                if(_viewGroupDao28 == null) {
                    _viewGroupDao28 = new ViewGroupDao28_Impl(this);
                }
                return _viewGroupDao28;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao29 viewGroupDao29() {
        if (_viewGroupDao29 != null) {
            return _viewGroupDao29;
        } else {
            synchronized(this) {
                if(_viewGroupDao29 == null) {
                    _viewGroupDao29 = new ViewGroupDao29_Impl(this);
                }
                return _viewGroupDao29;
            }
        }
    }

    /**
     * Same double-checked creation as viewGroupDao9().
     */
    @Override
    public ViewGroupDao30 viewGroupDao30() {
        if (_viewGroupDao30 != null) {
            return _viewGroupDao30;
        } else {
            synchronized(this) {
                if(_viewGroupDao30 == null) {
                    _viewGroupDao30 = new ViewGroupDao30_Impl(this);
                }
                return _viewGroupDao30;
            }
        }
    }

    /**
     * The relation DAOs use the same pattern and the same lock as the view group ones. A slow
     * first build of any DAO holds up the first build of every other DAO, though not callers whose
     * field is already set.
     */
    @Override
    public RelationDao1 relationDao1() {
        if (_relationDao1 != null) {
            return _relationDao1;
        } else {
            synchronized(this) {
                if(_relationDao1 == null) {
                    _relationDao1 = new RelationDao1_Impl(this);
                }
                return _relationDao1;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao2 relationDao2() {
        if (_relationDao2 != null) {
            return _relationDao2;
        } else {
            synchronized(this) {
                if(_relationDao2 == null) {
                    _relationDao2 = new RelationDao2_Impl(this);
                }
                return _relationDao2;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao3 relationDao3() {
        if (_relationDao3 != null) {
            return _relationDao3;
        } else {
            synchronized(this) {
                if(_relationDao3 == null) {
                    _relationDao3 = new RelationDao3_Impl(this);
                }
                return _relationDao3;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao4 relationDao4() {
        if (_relationDao4 != null) {
            return _relationDao4;
        } else {
            synchronized(this) {
                if(_relationDao4 == null) {
                    _relationDao4 = new RelationDao4_Impl(this);
                }
                return _relationDao4;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao5 relationDao5() {
        if (_relationDao5 != null) {
            return _relationDao5;
        } else {
            synchronized(this) {
                if(_relationDao5 == null) {
                    _relationDao5 = new RelationDao5_Impl(this);
                }
                return _relationDao5;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao6 relationDao6() {
        if (_relationDao6 != null) {
            return _relationDao6;
        } else {
            synchronized(this) {
                if(_relationDao6 == null) {
                    _relationDao6 = new RelationDao6_Impl(this);
                }
                return _relationDao6;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao7 relationDao7() {
        if (_relationDao7 != null) {
            return _relationDao7;
        } else {
            synchronized(this) {
                if(_relationDao7 == null) {
                    _relationDao7 = new RelationDao7_Impl(this);
                }
                return _relationDao7;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao8 relationDao8() {
        if (_relationDao8 != null) {
            return _relationDao8;
        } else {
            synchronized(this) {
                if(_relationDao8 == null) {
                    _relationDao8 = new RelationDao8_Impl(this);
                }
                return _relationDao8;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao9 relationDao9() {
        if (_relationDao9 != null) {
            return _relationDao9;
        } else {
            synchronized(this) {
                if(_relationDao9 == null) {
                    _relationDao9 = new RelationDao9_Impl(this);
                }
                return _relationDao9;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao10 relationDao10() {
        if (_relationDao10 != null) {
            return _relationDao10;
        } else {
            synchronized(this) {
                if(_relationDao10 == null) {
                    _relationDao10 = new RelationDao10_Impl(this);
                }
                return _relationDao10;
            }
        }
    }

    /**
     * Same double-checked creation as relationDao1().
     */
    @Override
    public RelationDao11 relationDao11() {
        if (_relationDao11 != null) {
            return _relationDao11;
        } else {
            synchronized(this) {
                if(_relationDao11 == null) {
                    _relationDao11 = new RelationDao11_Impl(this);
                }
                return _relationDao11;
            }
        }
    }
}
