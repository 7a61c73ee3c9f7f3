/*
 * Zero-size, non-drawing placeholder view that swaps itself for a delegate view in its parent.
 * setDelegateView makes the stub visible, which runs inflate. inflate gives the delegate a fixed
 * id, puts it at the stub's index with the stub's layout params, and notifies the listener. After
 * that, visibility calls go to the inflated view. setVisibilityAsync returns a Runnable that does
 * the swap later instead.
 */
package com.calverex.smart.uibizcomponents.external

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.calverex.smart.api.logger.LogUtil
import java.lang.ref.WeakReference

open class ComponentStub @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Both references are weak, so a view held by nothing else can be collected, and the code
     * below then throws IllegalStateException.
     */
    private var mDelegateViewRef: WeakReference<View>? = null
    private var mInflatedViewRef: WeakReference<View>? = null
    private var mInflateListener: OnInflateListener? = null

    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun inflateViewNoAdd(parent: ViewGroup): View {
        val view = this.mDelegateViewRef?.get() ?: throw IllegalStateException("inflateViewNoAdd called on un-referenced delegateView")
        // Every delegate receives the same id, overwriting any id it had.
        view.id = R.id.delegate_cmp_id
        return view
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val attr = context.obtainStyledAttributes(
            attrs, R.styleable.ComponentStub, defStyleAttr, defStyleRes
        )
        // 优先使用 cmp_stub_id，缺省时取 id 属性
        var resourceId = attr.getResourceId(R.styleable.ComponentStub_cmp_stub_id, -1)
        if (resourceId == -1) {
            resourceId = attr.getResourceId(R.styleable.ComponentStub_id, -1)
            LogUtil.i("ComponentStub", "get ComponentStub_id: $resourceId as id.")
        }
        // An id already set on the view takes precedence; the styled id is applied only when the
        // view id is -1 (View.NO_ID).
        if (id != -1) {
            try {
                LogUtil.i(
                    "ComponentStub", "id: ${resources.getResourceName(id)}"
                )
            } catch (e: Exception) {
                LogUtil.e("ComponentStub", e.message)
            }
        } else {
            id = resourceId
            LogUtil.i("ComponentStub", "view id: $id")
        }
        attr.recycle()

        // This goes through the override: with nothing inflated yet, GONE only hides the stub and
        // does not inflate.
        visibility = GONE
        setWillNotDraw(true)
    }

    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        // The index is read before removal so the replacement takes the stub's exact position
        // among its siblings.
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }

    /**
     * Together with setWillNotDraw and the 0x0 measure, these empty overrides keep the stub
     * invisible on screen even while VISIBLE.
     */
    override fun dispatchDraw(canvas: Canvas?) {
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas?) {
    }

    fun inflate(): View {
        val parent = parent as? ViewGroup?: throw IllegalStateException(
            "ViewStub must have a non-null ViewGroup viewParent"
        )
        mDelegateViewRef?.get()?: throw IllegalArgumentException("ViewStub must have a valid layoutResource")
        val inflated = inflateViewNoAdd(parent)
        replaceSelfWithView(inflated, parent)
        mInflatedViewRef = WeakReference(inflated)
        mInflateListener?.onInflate(this, inflated)
        return inflated
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun setDelegateView(delegateView: View) {
        mDelegateViewRef = WeakReference(delegateView)
        // This runs the setVisibility override and inflates at once, so the stub must already have
        // a ViewGroup parent.
        visibility = View.VISIBLE
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?) {
        mInflateListener = inflateListener
    }

    override fun setVisibility(visibility: Int) {
        val inflatedViewRef = mInflatedViewRef
        if (inflatedViewRef != null) {
            val view = inflatedViewRef.get() ?: throw IllegalStateException("setVisibility called on un-referenced view")
            view.visibility = visibility
        } else {
            super.setVisibility(visibility)
            // GONE leaves the stub uninflated; VISIBLE and INVISIBLE both inflate.
            if (visibility != View.VISIBLE && visibility != View.INVISIBLE) {
                return
            }
            inflate()
        }
    }

    fun setVisibilityAsync(visibility: Int): Runnable? {
        return if (visibility != View.VISIBLE && visibility != View.INVISIBLE) {
            null
        } else {
            // The delegate is fetched now but swapped in only when the Runnable runs; this path
            // sets neither mInflatedViewRef nor the listener.
            ViewReplaceRunnable(inflateViewNoAdd(parent as ViewGroup))
        }
    }

    open interface OnInflateListener {
        fun onInflate(stub: ComponentStub?, inflated: View?)
    }

    inner class ViewReplaceRunnable(private val mReplacedView: View) : Runnable {
        override fun run() {
            // The parent is read at run time, so the stub must still be attached when this
            // executes.
            replaceSelfWithView(
                mReplacedView,
                parent as ViewGroup
            )
        }

    }
}
