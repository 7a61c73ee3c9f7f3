/*
 * Binds one list of a rule's conditions followed by its actions, giving each row a device icon, a
 * name, status text and a delete control. Positions below the condition count map to conditions,
 * and the rest map to actions offset by that count. getItemViewType uses the same split, so each
 * row gets its own layout and holder. Names come from the gadget found in DataPool by gadget id,
 * with class-id lookups used when the id is blank or not found. delFuction wires a two-step
 * delete: tapping the icon reveals a confirm icon for two seconds through the caller's Handler,
 * and tapping that icon removes an action or asks the activity about a condition.
 */
package com.alratec.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.GadgetInfo;
import com.alratec.activity.ModelActivity;
import com.alratec.communication.sdk.DataPool;
import com.alratec.communication.sdk.GadgetUtil;
import com.alratec.communication.sdk.message.GadgetType;
import com.alratec.communication.sdk.message.LinkageAction;
import com.alratec.communication.sdk.message.LinkageCondition;
import com.alratec.impl.AnimationListenerImpl;
import com.alratec.utils.MyConstance;
import com.alratec.utils.SmartifyImageUtil;
import com.alratec.utils.StringUtils;
import com.alratec.utils.UIUtility;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ModelListViewAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private boolean isEdit;
	@SuppressWarnings("unused")
	private boolean isClick;
	@SuppressWarnings("unused")
	private boolean isTouch;
	/**
	 * Starts true, so the delete control animates on every bind until setIsNeedAnim(false) is
	 * called; when false, delFuction sets the final angle directly.
	 */
	private boolean isNeedAnim = true;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;

	/**
	 * The caller's lists are stored as given, so removals made by the confirm-delete listener
	 * change them directly.
	 */
	private ArrayList<LinkageCondition> mAddModelConditionList;
	private ArrayList<LinkageAction> mAddModelActionList;
	/**
	 * Needed for the delayed hide of the confirm icon and for the message sent after an action is
	 * deleted; if it is null, those clicks throw NullPointerException.
	 */
	@SuppressWarnings("unused")
	private Handler mHandler;
	/**
	 * Only types 1 and 2 are returned; a count of 3 keeps both inside the range 0 to count minus 1
	 * that ListView's view recycling expects.
	 */
	final int VIEW_TYPE = 3;
	final int TYPE_1 = 1;
	final int TYPE_2 = 2;
	private boolean mIsModelDetail;
	private Activity mActivity;
	/**
	 * Confirm icon shown by the most recent delete click; getmIvDelSure returns it, and it is null
	 * until the first click.
	 */
	private ImageView mIvDelSure;
	/**
	 * Hide task posted by the latest delete click; each click replaces it, so onRemoveRunnable can
	 * cancel only the newest one.
	 */
	private Thread myThread;

	/**
	 * The activity must be a ModelActivity, because delFuction casts it whenever a row shows its
	 * delete control.
	 */
	public ModelListViewAdapter(Activity activity,
			ArrayList<LinkageCondition> addModelConditionList,
			ArrayList<LinkageAction> addModelActionList, Handler mHandler,
			boolean modelDetail) {
		this.mAddModelConditionList = addModelConditionList;
		this.mAddModelActionList = addModelActionList;
		this.mIsModelDetail = modelDetail;
		this.mHandler = mHandler;
		this.mActivity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Edit mode makes the delete control visible and rebinds its listeners on every row, even on a
	 * detail screen; it applies from the next getView.
	 */
	public void setMode(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * When this is set and edit mode is off, delete icons end up INVISIBLE, and action rows skip
	 * delFuction.
	 */
	public void setBtnDelVisible(boolean isClick) {
		this.isClick = isClick;
	}

	public void setBtnDelSureVisible(boolean isTouch) {
		this.isTouch = isTouch;
	}

	public void setIsNeedAnim(boolean isNeedAnim) {
		this.isNeedAnim = isNeedAnim;
	}

	@Override
	public int getCount() {
		// Conditions and actions share one index space: with 2 conditions and 3 actions the count
		// is 5.
		return this.mAddModelActionList.size()
				+ this.mAddModelConditionList.size();
	}

	@Override
	public Object getItem(int position) {
		// With 2 conditions, position 1 is condition 1 and position 3 is action 1 (3 - 2).
		return position < mAddModelConditionList.size() ? mAddModelConditionList
				.get(position) : mAddModelActionList.get(position
				- mAddModelConditionList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with getItem's split, because getView casts the recycled tag to the holder
		// class chosen by this type.
		return position < mAddModelConditionList.size() ? TYPE_1 : TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only the holder matching the row type gets set; the other stays null.
		ConditionViewHolder conditionHolder = null;
		ActionViewHolder actionViewHolder = null;
		int itemViewType = getItemViewType(position);
		// ListView reuses views by getItemViewType, so a recycled view always has this position's
		// type and the tag cast below matches.
		if (convertView == null) {
			switch (itemViewType) {
			case TYPE_1: // 条件

				 convertView = inflater.inflate(
				 R.layout.item_add_model_condition, parent, false);
				
				conditionHolder = new ConditionViewHolder();

				conditionHolder.device_name = (TextView) convertView
						.findViewById(R.id.device_description_name);
				conditionHolder.device_status = (TextView) convertView
						.findViewById(R.id.device_description);
				conditionHolder.iv_device = (ImageView) convertView
						.findViewById(R.id.iv_device);
				conditionHolder.delete = (ImageView) convertView
						.findViewById(R.id.model_delete);
				conditionHolder.delete_sure = (ImageView) convertView
						.findViewById(R.id.delete_sure);
				conditionHolder.edit_model_right = (RelativeLayout) convertView
						.findViewById(R.id.edit_model_right);

				convertView.setTag(conditionHolder);
				break;
			case TYPE_2: // 动作
				convertView = inflater.inflate(R.layout.item_add_model_action,
						parent, false);
				actionViewHolder = new ActionViewHolder();

				actionViewHolder.iv_action_device = (ImageView) convertView
						.findViewById(R.id.iv_action_device);
				actionViewHolder.tv_action_name = (TextView) convertView
						.findViewById(R.id.tv_action_name);
				actionViewHolder.tv_action_status = (TextView) convertView
						.findViewById(R.id.tv_action_status);
				actionViewHolder.delete = (ImageView) convertView
						.findViewById(R.id.model_delete);
				actionViewHolder.delete_sure = (ImageView) convertView
						.findViewById(R.id.delete_sure);
				actionViewHolder.edit_model_right = (RelativeLayout) convertView
						.findViewById(R.id.edit_model_right);

				convertView.setTag(actionViewHolder);
				break;
			}
		} else {
			switch (itemViewType) {
			case TYPE_1:
				conditionHolder = (ConditionViewHolder) convertView.getTag();
				break;
			case TYPE_2:
				actionViewHolder = (ActionViewHolder) convertView.getTag();
				break;
			}

		}

		switch (itemViewType) {
		case TYPE_1: /* 条件 */

			String gadgetId = mAddModelConditionList.get(position)
					.getGadgetId();
			String classId = mAddModelConditionList.get(position).getClassId();
			String attributeID = mAddModelConditionList.get(position)
					.getAttributeID();
			// Needs at least one configured attribute value; only the first one is displayed.
			String value = mAddModelConditionList.get(position)
					.getGadgetConfigureAttributeValue()[0];
			// When a gadget id is present, the status uses the gadget-specific attribute name even
			// if DataPool has no entry for that gadget.
			if (!StringUtils.isBlank(gadgetId)) {
				GadgetInfo gadgetInfo = DataPool.gadgetInfoById(gadgetId);
				if (!StringUtils.isBlank(attributeID) && !StringUtils.isBlank(value)){					
					String status = GadgetUtil.getAttributeNameByGadgetId(gadgetId,attributeID,value);
					conditionHolder.device_status.setText(status);
				}

				if (gadgetInfo != null) {
					String gadgetTypeID = gadgetInfo.getGadgetTypeID();
					
					//显示关联model的Icon
					SmartifyImageUtil.displayClassTypeIcon(conditionHolder.iv_device, gadgetId);
					// 设备名字优先取本地名字
					String gadgetName = gadgetInfo.getName();
					// A blank local name falls back to the name of the gadget's type; if that is
					// not found either, the name text keeps its previous value.
					if (StringUtils.isBlank(gadgetName)) {
						if (!StringUtils.isBlank(gadgetTypeID)) {
							GadgetType gt = DataPool
									.gadgetTypeById(gadgetTypeID);
							if (gt != null) {
								String name = gt.getName();
								conditionHolder.device_name.setText(name);
							}
						}
					} else {
						conditionHolder.device_name.setText(gadgetName);
					}

				} else {
					/**
					 * 未找到设备信息时按classId显示
					 * */
					getConditionValuesByClassId(conditionHolder, classId,
							attributeID, value);
				}
			} else {
				/**
				 * 无gadgetId时按classId显示
				 **/
				getConditionValuesByClassId(conditionHolder, classId,
						attributeID, value);
			}
			/*
			 * 是否是详情界面
			 */
			if (mIsModelDetail) {
				// The three visibility checks run in order and each later one overrides the
				// earlier ones: detail hides, edit shows again, and a delete click outside edit
				// mode finally sets INVISIBLE.
				conditionHolder.delete.setVisibility(View.GONE);
			} else {
				conditionHolder.delete.setVisibility(View.VISIBLE);
				delFuction(conditionHolder.edit_model_right,
						conditionHolder.delete, conditionHolder.delete_sure,
						convertView, position, mAddModelActionList,
						mAddModelConditionList, false, isTouch);
			}
			/*
			 * 是否是编辑界面
			 */
			if (isEdit) {
				conditionHolder.delete.setVisibility(View.VISIBLE);
				// On a non-detail screen in edit mode, delFuction runs twice for this row; the
				// second call replaces the listeners and restarts the animation.
				delFuction(conditionHolder.edit_model_right,
						conditionHolder.delete, conditionHolder.delete_sure,
						convertView, position, mAddModelActionList,
						mAddModelConditionList, false, isTouch);
			}
			/*
			 * 是否点击了删除
			 */
			if (!isEdit && isClick) {
				conditionHolder.delete.setVisibility(View.INVISIBLE);
			}
			break;
		case TYPE_2: /* 动作 */
			// Always true for TYPE_2 rows; the index math below subtracts the condition count.
			if (position >= mAddModelConditionList.size()) {
				// Only the first action pair and its first parameter are shown, so both arrays
				// need at least one element.
				String actionId = mAddModelActionList
						.get(position - mAddModelConditionList.size())
						.getActionPair()[0].getActionId();
				String actionvalue = mAddModelActionList
						.get(position - mAddModelConditionList.size())
						.getActionPair()[0].getParam()[0];
				String actionClassId = mAddModelActionList
						.get(position - mAddModelConditionList.size())
						.getClassId();
				String actiongadgetId = mAddModelActionList
						.get(position - mAddModelConditionList.size())
						.getGadgetId();

				/**
				 * 设置动作模块对应的设备名称和 图片
				 */
				if (!StringUtils.isBlank(actiongadgetId)) {
					GadgetInfo gadgetInfo = DataPool
							.gadgetInfoById(actiongadgetId);
					/**
					 * 设置之前显示的图片和设备名称
					 * */
					if (gadgetInfo != null) {
						SmartifyImageUtil.displayClassTypeIcon(
								actionViewHolder.iv_action_device, actiongadgetId);
						// 设备名字优先取本地名字
						String gadgetTypeID = gadgetInfo.getGadgetTypeID();
						String gadgetName = gadgetInfo.getName();
						if (StringUtils.isBlank(gadgetName)) {
							if (!StringUtils.isBlank(gadgetTypeID)) {
								GadgetType gt = DataPool
										.gadgetTypeById(gadgetTypeID);
								if (gt != null) {
									String name = gt.getName();
									actionViewHolder.tv_action_name
											.setText(name);
								}
							}
						} else {
							actionViewHolder.tv_action_name
									.setText(gadgetInfo.getName());
						}
					} else {
						getActionValuesByClassId(actionViewHolder, actionId,
								actionvalue, actionClassId);
					}

					// Status text is set here only when a gadget id exists; the class-id path sets
					// both name and status itself.
					if (!StringUtils.isBlank(actionId)
							&& !StringUtils.isBlank(actionvalue)) {
						String status = GadgetUtil.actionNameByGadgetId(
								actiongadgetId, actionId, actionvalue);
						if (!StringUtils.isBlank(status)) {
							// For this action id, the status text from index 5 onward is parsed as
							// a level and scaled with integer math, so 255 maps to 100%. For
							// example, 128 gives 12800 / 255 = 50, shown as "50%". A tail that
							// does not parse leaves the level at 0, which shows 0%.
							if (actionId.equals("0x00020001")) {
								String substring = status.substring(5,
										status.length());
								int brighness = 0;

								if (substring != null)
									try {
										brighness = Integer
												.parseInt(substring);
									} catch (Exception e) {
										e.printStackTrace();
									}

								String percentValue = brighness * 100 / 255
										+ "%";
								actionViewHolder.tv_action_status
										.setText(UIUtility
												.getString(R.string.light_brintness)
												+ percentValue);
							} else if ("0x0004001a"
									.equals(actionId)) {
								// For this action id, the raw parameter value is appended after a
								// colon.
								status = status + ":" + actionvalue;
								actionViewHolder.tv_action_status
										.setText(status);
							} else {
								actionViewHolder.tv_action_status
										.setText(status);
							}
						} else {
							// Clears the status so a recycled row does not keep another item's
							// text.
							actionViewHolder.tv_action_status.setText("");
						}

					}
				} else {
					/**
					 * 设置动作模块对应的设备名称和 图片
					 */
					getActionValuesByClassId(actionViewHolder, actionId,
							actionvalue, actionClassId);
				}
				// Unlike condition rows, action rows also hide the delete icon with GONE after a
				// delete click, before the later checks run.
				if (mIsModelDetail || isClick) {
					actionViewHolder.delete.setVisibility(View.GONE);

				} else {
					actionViewHolder.delete.setVisibility(View.VISIBLE);
					delFuction(actionViewHolder.edit_model_right,
							actionViewHolder.delete,
							actionViewHolder.delete_sure, convertView,
							position, mAddModelActionList,
							mAddModelConditionList, true, isTouch);
				}
				if (isEdit) {
					actionViewHolder.delete.setVisibility(View.VISIBLE);
					delFuction(actionViewHolder.edit_model_right,
							actionViewHolder.delete,
							actionViewHolder.delete_sure, convertView,
							position, mAddModelActionList,
							mAddModelConditionList, true, isTouch);
				}
				// Outside edit mode, a delete click ends with INVISIBLE, which, unlike GONE, keeps
				// the icon's space in the layout.
				if (!isEdit && isClick) {
					actionViewHolder.delete.setVisibility(View.INVISIBLE);
				}
			}
			break;
		}
		return convertView;
	}

	/**
	 * 动作视图容器类
	 * 
	 */
	public class ActionViewHolder {
		/**
		 * Found once when the action row is inflated, then reused through the view's tag when the
		 * row is recycled.
		 */
		ImageView iv_action_device;
		TextView tv_action_name;
		TextView tv_action_status;
		ImageView delete;
		ImageView delete_sure;
		RelativeLayout edit_model_right;
	}

	/**
	 * 条件视图容器类
	 * 
	 */
	public class ConditionViewHolder {
		/**
		 * Found once when the condition row is inflated, then reused through the view's tag when
		 * the row is recycled.
		 */
		TextView device_name;
		TextView device_status;
		ImageView iv_device;
		ImageView delete;
		ImageView delete_sure;
		RelativeLayout edit_model_right;
	}

	/**
	 * 获取动作classId的视图的名字和描述
	 */
	private void getActionValuesByClassId(ActionViewHolder actionViewHolder,
			String actionId, String actionvalue, String actionClassId) {
		// A blank class id changes nothing, so the row keeps the icon and text its views already
		// had.
		if (!StringUtils.isBlank(actionClassId)) {
			SmartifyImageUtil.displayModelNoGadgetIcon(actionViewHolder.iv_action_device, actionClassId);
			if (!StringUtils.isBlank(actionId)
					&& !StringUtils.isBlank(actionvalue)) {

				// The lookup returns the name at index 0 and the description at index 1; a blank
				// entry clears the matching text.
				String[] strings = GadgetUtil.actionNameByClassId(
						actionClassId, actionId, actionvalue);

				String stringName = strings[0];
				String stringDesc = strings[1];

				if (!StringUtils.isBlank(stringName)) {
					actionViewHolder.tv_action_name.setText(stringName);
				} else {
					actionViewHolder.tv_action_name.setText("");
				}

				if (!StringUtils.isBlank(stringDesc)) {
					actionViewHolder.tv_action_status.setText(stringDesc);
				} else {
					actionViewHolder.tv_action_status.setText("");
				}
			}
		}
	}

	/**
	 * 获取条件classId的视图的名字和描述
	 */
	private void getConditionValuesByClassId(
			ConditionViewHolder conditionHolder, String classId,
			String attributeID, String value) {
		// Mirrors the action case: a blank class id leaves the views unchanged, and a blank
		// attribute or value sets the icon only.
		if (!StringUtils.isBlank(classId)) {
			SmartifyImageUtil.displayModelNoGadgetIcon(conditionHolder.iv_device, classId);
			
			if (!StringUtils.isBlank(attributeID)
					&& !StringUtils.isBlank(value)) {
				String[] strings = GadgetUtil.attributeNameByClassId(classId,
						attributeID, value);
				String stringName = strings[0];
				String stringDesc = strings[1];
				if (!StringUtils.isBlank(stringName)) {
					conditionHolder.device_name.setText(stringName);
				} else {
					conditionHolder.device_name.setText("");
				}

				if (!StringUtils.isBlank(stringDesc)) {
					conditionHolder.device_status.setText(stringDesc);
				} else {
					conditionHolder.device_status.setText("");
				}
			}
		}
	}

	private void delFuction(final RelativeLayout rlStartAnim,
			final ImageView ivdel, final ImageView ivdelsure,
			View convertView, final int position,
			final ArrayList<LinkageAction> mAddModelActionList,
			final ArrayList<LinkageCondition> mAddModelConditionList,
			final boolean isAddAction, boolean isTouch) {
		// Throws ClassCastException if the adapter was built with an activity other than
		// ModelActivity.
		final ModelActivity mda = (ModelActivity) mActivity;
		// The animated path ends at +90 degrees, matching the +90 degrees the unanimated path sets.
		if (isNeedAnim) {
			// The right panel slides in from half its width to the left over 350 ms, while the
			// delete icon grows horizontally from zero width over 600 ms.
			TranslateAnimation bg_right_trans = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -0.5f,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			bg_right_trans.setDuration(350);
			rlStartAnim.startAnimation(bg_right_trans);

			ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(600);
			ivdel.startAnimation(scale);

			// The 90-degree turn starts only after the scale ends, about one second after the
			// reveal starts, and fillAfter keeps the icon turned after the rotation.
			scale.setAnimationListener(new AnimationListenerImpl() {
				@Override
				public void onAnimationEnd(Animation animation) {
					RotateAnimation rotate = new RotateAnimation(0.0f, 90.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(400);
					rotate.setFillAfter(true);
					ivdel.startAnimation(rotate);
				}
			});

		} else {
			ivdel.setRotation(90); // 向右转动90度
		}

		/**
		 * 删除某项（条件或者动作）事件
		 */
		ivdel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Makes the confirm icon visible and interactive and sets the global
						// delete-visible flag in MyConstance.
						ivdelsure.setVisibility(View.VISIBLE);
						mIvDelSure = ivdelsure;
						ivdelsure.setEnabled(true);
						ivdelsure.setFocusable(true);
						ivdelsure.setClickable(true);
						ivdelsure.setActivated(true);
						MyConstance.setIsDelViewVisible(true);
						TranslateAnimation trans = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 1.0f,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0);
						trans.setDuration(500);

						// Blocks repeated taps until the task posted below restores clickability
						// two seconds later.
						ivdel.setClickable(false); // 设置删除按钮不可点击
						// Each tap replaces myThread; the Handler runs it on its own looper and it
						// is never started as a separate thread.
						myThread = initThread(ivdel, ivdelsure);
						mHandler.postDelayed(myThread, 2000);
					}

				});
		
		/**
		 * 确认删除点击事件
		 */
		ivdelsure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// position was captured when the row was last bound, and getView sets new
						// listeners on every bind, so it follows the row's current index.
						if (isAddAction) {
							// The action index is the list position minus the condition count; for
							// example, position 4 with 2 conditions removes action 2. No
							// notifyDataSetChanged call is made here; the message with what 1 goes
							// to the caller's Handler.
							mAddModelActionList.remove(position
									- mAddModelConditionList.size());
							// When the action list becomes empty, the activity hides the footer's
							// top line.
							if (mAddModelActionList.size() == 0) {
								mda.setFootViewTopLineHide();
							}
							mHandler.obtainMessage(1).sendToTarget();
							mda.initLine(false);
						} else {
							/* 弹出删除条件警告框 */
							mda.showDialog(mActivity, false, true);
						}
						// Runs in both branches, so the rule is marked as edited even when a
						// condition deletion is only offered in the dialog.
						MyConstance.setIsEditModel(true);

					}
				});
	}

	/**
	 * Cancels only the most recent hide task; tasks posted earlier by other taps still run.
	 */
	public void onRemoveRunnable() {
		mHandler.removeCallbacks(myThread);
	}

	/**
	 * 自定义线程
	 */
	private Thread initThread(final ImageView ivdel, final ImageView ivdelsure) {
		// Used only as a Runnable: the Handler calls run directly, so the view changes happen on
		// the Handler's thread, and super.run does nothing because no target was given.
		return new Thread() {
			@Override
			public void run() {
				super.run();
				ivdelsure.setVisibility(View.GONE);
				ivdel.setClickable(true);
			}
		};

	}

	public ImageView getmIvDelSure() {
		return mIvDelSure;
	}
}
