/*
 * Screen built from activity_asset_description that holds an asset description text view and is
 * opened through the static start helper.
 */
package com.lornelia.cloud.app.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import butterknife.BindView
import com.lornelia.cloud.R
import com.lornelia.cloud.core.base.BaseAppCompatActivity
import kotlin.jvm.JvmStatic

class AssetDescriptionActivity : BaseAppCompatActivity() {

    @BindView(R.id.asset_desc_tv)
    @JvmField
    var asset_desc_tv: TextView? = null

    override fun getLayoutId() = R.layout.activity_asset_description

    override fun initViews(savedInstanceState: Bundle?) {
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AssetDescriptionActivity::class.java))
        }
    }
}
