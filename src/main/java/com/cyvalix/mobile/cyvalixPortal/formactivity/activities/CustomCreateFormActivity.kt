/*
 * Keeps all of ModuleCreateActivity's behaviour but swaps the hosted fragment for a
 * CustomCreateFormFrag, committed synchronously into create_container.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.CustomCreateFormFrag

class CustomCreateFormActivity : ModuleCreateActivity() {

    override fun setUpFragment() {
        val fragment = CustomCreateFormFrag.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.create_container, fragment).commitNowAllowingStateLoss()
    }

}
