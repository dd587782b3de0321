/*
 * A card-style view that inflates its layout into itself, binds its child views, starts the image
 * animation and listens for clicks on two tiles. The image tile needs a host fragment. It first
 * asks for two runtime permissions through RxPermissions, unless AppSwitch is enabled and a saved
 * flag is set. When both permissions are granted, it routes through ARouter to one of two paths,
 * chosen by a saved preference. The file analysis tile opens an activity class supplied by
 * ModuleManager. Every click is reported to Sensors Data tracking.
 */
package com.quavafen.stepaward.base.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import cn.obraren.company.base.R
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AppSwitch
import unnamed.ModuleManager
import unnamed.PreferenceKeys

class FileRecoveryAnalysisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {
    /**
     * Holds what inflate returns when this view is the root, which is this view itself; bindViews
     * searches it for children.
     */
    var view: View? = null
    var clImageRestoration: ConstraintLayout? = null
    var clFileAnalysis: ConstraintLayout? = null
    var tvImageNumberDesc: TextView? = null
    var tvPhoto: TextView? = null
    var percentageView: PercentageView? = null
    var tvDocument: TextView? = null
    var tvAudio: TextView? = null
    var ivImage: SecurityLottieAnimationView? = null
    var mType: Type = Type.Normal
    /**
     * Route paths given to ARouter by navigateToTarget; they are public vars, so callers can
     * replace them before a click.
     */
    var DESC_ACTIVITY: String = StringHelper.decode("")
    var DIG_DEEPER_ACTIVITY: String = StringHelper.decode("")
    /**
     * PermissionObserver reads indices 0 and 1, so this array must hold at least two entries.
     */
    private val permissions =
        arrayOf(StringHelper.decode(""), StringHelper.decode(""))
    /**
     * Must be set by the host before the image tile works; while null, a click on that tile is
     * only tracked.
     */
    var fragment: Fragment? = null
    fun setImageRestoration(number: Int?) {
        // A null number is rendered as the text "null" by the string template.
        tvImageNumberDesc?.text = "$number" + StringHelper.decode("")
    }

    /**
     * Gets one Permission per requested entry from requestEach and shows a toast for each denial.
     * When the stream completes, it navigates only if both permissions are now granted.
     */
    class PermissionObserver(
        private val rxPermissions: RxPermissions,
        private val view: FileRecoveryAnalysisView
    ) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {

        }

        override
        fun onNext(permission: Any) {
            handlePermission(permission as Permission)
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {
            // Rechecks the grant state through RxPermissions instead of keeping the results
            // delivered to onNext.
            if (rxPermissions.isGranted(view.permissions[0]) &&
                rxPermissions.isGranted(view.permissions[1])
            ) {
                view.navigateToTarget()
            }
        }

        fun handlePermission(permission: Permission) {
            if (!permission.granted) {
                // True means the user denied the permission but can still be asked again. False
                // after a denial usually means it was permanently refused, so a different toast is
                // shown.
                if (permission.shouldShowRequestPermissionRationale) {

                    ToastUtils.showShort(StringHelper.decode(""))
                } else {
                    ToastUtils.showShort(StringHelper.decode(""))
                }
            }
        }
    }

    init {
        // Inflating with this as the root attaches the layout directly; bindViews depends on this
        // having run first.
        view = LayoutInflater.from(context)
            .inflate(R.layout.view_file_recovery_analysis_layout, this)
        bindViews()
    }

    private fun navigateToTarget() {
        // Defaults to true, so the description route is used until the preference is set to false.
        if (PrefsUtils.getBoolean(PreferenceKeys.SHOW_DESC_ACTIVITY, true)) {
            ARouter.getInstance().build(DESC_ACTIVITY).navigation()
        } else {
            ARouter.getInstance().build(DIG_DEEPER_ACTIVITY).navigation()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_image_restoration -> {
                val type = Type.TOOL
                // The early return skips the tracking call at the end, so tracking is done here
                // too.
                if (fragment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Permissions are requested if AppSwitch is disabled or the flag is false or
                // missing. Only when both conditions pass does the tile navigate directly.
                if (!AppSwitch.isEnabled() || !PrefsUtils.getBoolean(StringHelper.decode(""), false)) {
                    val rxPermissions = RxPermissions(fragment!!)
                    rxPermissions.requestEach(*permissions)
                        .subscribe(PermissionObserver(rxPermissions, this))
                } else {
                    navigateToTarget()
                }
            }
            R.id.cl_file_analysis -> {
                val type = Type.TOOL
                context?.startActivity(
                    Intent(
                        context,
                        ModuleManager.getInstance().getActivityProvider().getFileAnalysisActivityClass()
                    )
                )
            }
            else -> {

            }
        }
        // Runs for every id that reaches the end of the when block, including ids it does not
        // match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun bindViews() {
        clImageRestoration = view?.findViewById(R.id.cl_image_restoration)
        clFileAnalysis = view?.findViewById(R.id.cl_file_analysis)
        tvImageNumberDesc = view?.findViewById(R.id.tv_image_number_desc)
        tvPhoto = view?.findViewById(R.id.tv_photo)
        percentageView = view?.findViewById(R.id.percentage_view)
        tvDocument = view?.findViewById(R.id.tv_document)
        tvAudio = view?.findViewById(R.id.tv_audio)
        clImageRestoration?.setOnClickListener(this)
        clFileAnalysis?.setOnClickListener(this)
        ivImage = view?.findViewById(R.id.iv_image)
        // The animation starts as soon as the views are bound, so it runs from construction
        // onward.
        ivImage?.playAnimation()
    }
}
