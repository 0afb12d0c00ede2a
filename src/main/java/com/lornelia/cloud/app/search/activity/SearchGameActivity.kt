/*
 * Runs a search screen in which FragmentSwitcher swaps the fragment under the search field among
 * three roots: recommendations while the field is empty, hints while typing, and results after a
 * search. Callers open it through start, which passes a default hint and a trigger number that
 * initData reads back. A search comes from the search button or the keyboard's search action. It
 * falls back to the default hint on an empty field, stores history, shows the result fragment and
 * sends an analytics event. Every handler reads fragNavController, so it must exist before any
 * handler fires.
 */
package com.lornelia.cloud.app.search.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.analysys.AnalysysAgent
import com.lornelia.cloud.R
import com.lornelia.cloud.mvp.view.BaseView
import com.lornelia.cloud.app.home.event.Counter
import com.lornelia.cloud.app.search.fragment.SearchHintFragment
import com.lornelia.cloud.app.search.fragment.SearchRecommendFragment
import com.lornelia.cloud.app.search.fragment.SearchResultFragment
import com.lornelia.cloud.components.DalongApplication
import com.lornelia.cloud.components.FragmentSwitcher
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.extensions.bindTextChanged
import com.lornelia.cloud.extensions.isEmptyValue
import com.lornelia.cloud.extensions.setSafeClickListener
import com.lornelia.dlbaselib.util.DisplayUtil
import com.lornelia.cloud.util.SearchHistoryUtils
import com.lanvivia.voicemodel.presenter.ExposePresenter
import com.lanvivia.voicemodel.utils.SoftKeyBoardListener
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class SearchGameActivity : BaseAcitivity<BasePresenter<BaseView>>() {

    companion object Launcher {
        const val HINT_TEXT_EXTRA = "hint_text"
        /**
         * Private key, so only start can supply the trigger number; initData falls back to
         * DEFAULT_TRIGGER_NUMBER when the extra is absent.
         */
        private const val TRIGGER_NUMBER_EXTRA = "trigger_number"
        const val DEFAULT_TRIGGER_NUMBER = "71"
        const val ALT_TRIGGER_NUMBER = "76"

        // 根Fragment在fragNavController中的下标
        private const val TAB_RECOMMEND = 0
        /**
         * These indices must match the cases in RootFragmentProvider, and the casts after each
         * switchTab rely on that mapping.
         */
        private const val TAB_HINT = TAB_RECOMMEND + 1
        private const val TAB_RESULT = TAB_RECOMMEND + 2

        fun start(context: Context, hintText: String, triggerNumber: String) {
            val intent = Intent(context, SearchGameActivity::class.java).apply {
                putExtra(HINT_TEXT_EXTRA, hintText)
                putExtra(TRIGGER_NUMBER_EXTRA, triggerNumber)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Set only in initFragNavController; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragNavController: FragmentSwitcher

    private lateinit var mDefaultHint: String
    private lateinit var mTriggerNumber: String
    @BindView(R.id.iv_search_delete)
    lateinit var mIvSearchDelete: ImageView

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initViewClick() {
        findViewById<ImageView>(R.id.iv_back).setSafeClickListener {
            hideInput()
            finish()
        }
        findViewById<TextView>(R.id.tv_search).setSafeClickListener {
            searchGameAssist(getSearchText())
        }
        // Emptying the field feeds the change handler bound in initEvent, which controls the tab
        // and this icon's visibility.
        findViewById<ImageView>(R.id.iv_search_delete).setSafeClickListener {
            findViewById<EditText>(R.id.et_search).setText("")
        }
    }

    override fun setWindowTheme() {
        DisplayUtil.applyWindowStyle(window)
        DisplayUtil.applyWindowFlags(window)
    }


    /**
     * Blank input becomes the hint the screen opened with, so with an empty field and hint "abc" a
     * search runs for "abc".
     */
    private fun getSearchText(): String {
        val text = findViewById<EditText>(R.id.et_search).text.toString()
        return if (!text.isEmptyValue()) {
            text
        } else {
            mDefaultHint
        }
    }

    /**
     * The text is written before switchTab(TAB_RESULT) because writing it can run the change
     * handler, which switches to the hint tab; switching last leaves results showing. The cast
     * assumes the switch made the result fragment current.
     */
    fun searchGameAssist(keyword: String) {
        hideKeyBoard()
        findViewById<EditText>(R.id.et_search).setText(keyword)
        findViewById<EditText>(R.id.et_search).setSelection(keyword.length)
        SearchHistoryUtils.addSearchHistory(keyword)
        fragNavController.switchTab(TAB_RESULT)
        (fragNavController.getCurrentFragment() as SearchResultFragment).requestSearch(keyword)
        val map = HashMap<String, Any>()
        map["product_name"] = keyword  // 搜索词
        map["trigger_number"] = mTriggerNumber
        AnalysysAgent.track(DalongApplication.getInstance().applicationContext, "search_event", map)
    }

    override fun initEvent() {

        // Returning true consumes only the search action; other editor actions keep their default
        // handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGameAssist(getSearchText())
                true
            } else {
                false
            }
        }


        // An empty field shows recommendations and hides the clear icon. Any other text shows
        // hints filtered by the full current text.
        findViewById<EditText>(R.id.et_search).bindTextChanged {
            if (it.isEmptyValue()) {
                fragNavController.switchTab(TAB_RECOMMEND)
                (fragNavController.getCurrentFragment() as SearchRecommendFragment).also {
                    mIvSearchDelete.visibility = View.GONE
                }
            } else {
                fragNavController.switchTab(TAB_HINT)
                (fragNavController.getCurrentFragment() as SearchHintFragment).setKeyword(it.toString())
                mIvSearchDelete.visibility = View.VISIBLE
            }
        }


        // Both keyboard directions post the same counter, chosen by the visible fragment; while
        // hints are shown nothing is posted.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                if (fragNavController.getCurrentFragment() is SearchRecommendFragment) {
                    EventBus.getDefault().post(Counter(98))
                } else if (fragNavController.getCurrentFragment() is SearchResultFragment) {
                    EventBus.getDefault().post(Counter(97))
                }
            }

            override fun keyBoardShow(height: Int) {
                if (fragNavController.getCurrentFragment() is SearchRecommendFragment) {
                    EventBus.getDefault().post(Counter(98))
                } else if (fragNavController.getCurrentFragment() is SearchResultFragment) {
                    EventBus.getDefault().post(Counter(97))
                }
            }

        })


    }

    /**
     * peekDecorView returns null when the window has no decor yet, so the keyboard is only hidden
     * when a window token exists.
     */
    private fun hideInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //获取当前窗口的DecorView
        val view = window.peekDecorView()
        if (view != null) {
            //关闭软键盘
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Exposure data is reported on every pause, but only while the presenter reports itself
        // enabled.
        if (ExposePresenter.getInstance().isEnabled()) {
            ExposePresenter.getInstance().report()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the switcher's state in the bundle, which initFragNavController hands back to
        // FragmentSwitcher on recreation.
        fragNavController.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    private object RootFragmentProvider : FragmentSwitcher.RootFragmentProvider {
        override fun getRootFragment(index: Int): Fragment {
            // Any index other than TAB_HINT or TAB_RESULT falls through to the recommend fragment.
            return when (index) {
                TAB_HINT -> SearchHintFragment.newInstance()
                TAB_RESULT -> SearchResultFragment.newInstance()
                else -> SearchRecommendFragment.newInstance()
            }
        }
    }

    private fun initFragNavController(savedInstanceState: Bundle?) {
        fragNavController = FragmentSwitcher(savedInstanceState, supportFragmentManager, R.id.fl_container, RootFragmentProvider, 3, 0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing hint extra becomes an empty string, and getSearchText can then return it for a
        // blank search.
        mDefaultHint = intent.getStringExtra(HINT_TEXT_EXTRA) ?: ""
        mTriggerNumber = intent.getStringExtra(TRIGGER_NUMBER_EXTRA) ?: DEFAULT_TRIGGER_NUMBER

        findViewById<EditText>(R.id.et_search).hint = mDefaultHint

        // The field takes focus and the keyboard is forced visible, so the screen opens ready for
        // typing.
        findViewById<EditText>(R.id.et_search).isFocusable = true
        findViewById<EditText>(R.id.et_search).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_search).requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        initFragNavController(savedInstanceState)
    }

}
