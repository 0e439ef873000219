package com.cyvalix.mobile.cyvalixCore.db.model.approval

import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule

/** A record waiting for approval, stored in the ApprovalData table. */
class ApprovalData : BaseModule()
