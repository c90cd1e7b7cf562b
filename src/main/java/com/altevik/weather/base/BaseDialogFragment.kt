/*
 * Base dialog that opens at the bottom of the screen and chains dialogs through shared companion
 * maps. fragments records the dialog shown under each managerId, and pendingQueues holds the
 * dialogs waiting under that key. On dismissal a dialog clears its own entry and shows the next
 * queued one, so the code that fills a queue must use the managerId of the dialog currently
 * showing.
 */
package com.altevik.weather.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.juzhang.exactly.weather.R
import java.util.LinkedList

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Taken from the runtime class name, so every instance of one subclass shares the same
     * fragment tag.
     */
    val mTag: String by lazy { this.javaClass.simpleName }
    var managerId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return layoutInflater.inflate(R.layout.fragment_alert_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes this fragment's entry, then shows the next fragment queued under this managerId.
        fragments.remove(managerId)
        pendingQueues[managerId]?.let {
            if (it.isNotEmpty()) {
                it.poll()?.let { fragment ->
                    fragmentManager?.let { fm ->
                        fragment.managerId = fm.hashCode()
                        // Flushes pending transactions so the tag lookup below also finds a dialog
                        // that was only just added. If a match is found nothing new is added;
                        // otherwise the fragment is committed and recorded.
                        fm.executePendingTransactions()
                        val f = fm.findFragmentByTag(fragment.mTag)
                        if (f != null && f.isAdded) {
                            f as BaseDialogFragment
                        } else {
                            fm.beginTransaction()
                                .add(fragment, fragment.mTag)
                                .commitAllowingStateLoss()
                            fragments[fragment.managerId] = fragment
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.attributes?.let { attr ->
                    attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    attr.dimAmount = 0.6f
                    attr.gravity = Gravity.BOTTOM
                }
                // Assigning the attributes back pushes the edited width, height, dim and gravity
                // to the window.
                window.attributes = window.attributes
            }
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    companion object {
        val fragments = hashMapOf<Int, BaseDialogFragment>()
        val pendingQueues = hashMapOf<Int, LinkedList<BaseDialogFragment>>()
    }
}
