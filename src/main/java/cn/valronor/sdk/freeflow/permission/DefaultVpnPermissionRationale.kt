/*
 * Shows a two-button rationale screen before VPN permission is requested and reports the choice to
 * the launching activity. Agree sets RESULT_OK and Cancel sets RESULT_CANCELED, and each then
 * finishes the screen.
 */
package cn.valronor.sdk.freeflow.permission

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import cn.valronor.sdk.R

class DefaultVpnPermissionRationale : AppCompatActivity() {

    private lateinit var btnCancel: Button
    private lateinit var btnAgree: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wo_default_vpn_permission_rationale)
        btnAgree = findViewById(R.id.btn_agree)
        btnAgree.setOnClickListener(this::onAgreeClick)
        btnCancel = findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener(this::onCancelClick)
    }

    /**
     * A back press skips this listener, and the caller then gets the default canceled result.
     */
    private fun onCancelClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onAgreeClick(view: View) {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
