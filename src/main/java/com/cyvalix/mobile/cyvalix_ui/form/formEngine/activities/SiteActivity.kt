package com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities

/**
 * Picks a site for a form's site field: the lookup picker on the site module, limited by the
 * "filters" the field passes (its preferred site, if any).
 */
class SiteActivity : LookUpActivity() {
    override val defaultModuleName: String = "site"
}
