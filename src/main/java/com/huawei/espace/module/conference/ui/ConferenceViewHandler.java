/*
 * Builds and runs the conference tab of the main activity. It inflates a layout holding a
 * conference list, a one-column filter grid (all, unended and ended) and a create button, then
 * keeps the list in step with ConferenceDataHandler. A broadcast receiver registered in the
 * constructor reloads confList for the current filter and posts messages to a Handler. Message 1
 * fills the adapter or sets up the empty state, 2 and 3 report errors, and 4 requests the list
 * again. The result ID of the first load is kept so that a failure of that request is not
 * reported. clearConferenceData unregisters the receiver and dismisses any open dialogs.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.ResponseCodeHandler.ResponseCode;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.data.entity.ConferenceEntity;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.framework.common.ActivityStack;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.ui.handler.SlidingHandler;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.ConferenceFunc.ConferenceBroadcastReceiver;
import com.huawei.espace.function.ConferenceFunc.ConferenceReceiveData;
import com.huawei.espace.module.conference.adapter.ConferenceAdapter;
import com.huawei.espace.module.conference.adapter.ConferenceTeamAdapter;
import com.huawei.espace.module.conference.logic.ConferenceLogic;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.widget.ComputeGridView;
import com.huawei.espace.widget.NormalSlidingDrawer;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one MainActivity; the view from getConferenceView is built once in the
 * constructor and reused.
 */
public class ConferenceViewHandler
{
    // 全部会议视图
     private static final int CONFERENCE_ALL_STYPE = 0;

     // 未结束会议视图
     private static final int CONFERENCE_UNENDED_STYPE = 1;

     // 已结束会议视图
     private static final int CONFERENCE_ENDED_STYPE = 2;

     // 当前显示conference_list
     private int showConfStyle = CONFERENCE_ALL_STYPE;

     /**
      * Filter grid; choosing one of its three rows changes showConfStyle and swaps confList.
      */
     private ComputeGridView conferenceGridView;

     // 会议列表
     private ScrollLoadListView conferenceList;

     // conference视图
     private View conferenceView;

     /**
      * Title shows the name of the current filter; the constructor sets it to the "all" label to
      * match the default style.
      */
     private TextView conferenceTitleView;

     // 滑动模块
     private NormalSlidingDrawer drawer;

     /**
      * Passed to SlidingHandler together with the list, so the drawer can update it.
      */
     private ImageView mTitleTriangleImage;

     /**
      * Holds the MainActivity given to the constructor; showProcessDialog casts it to
      * BaseActivity.
      */
     private Context context;

     // Inflater
     private LayoutInflater inflater;

     /**
      * Rows for the current filter. For "all" it is the list returned by the data handler; for
      * unended and ended it is a fresh copy. The adapter always receives its own copy when message
      * 1 runs.
      */
     private List<ConferenceEntity> confList;

     private ConferenceLogic conferenceLogic;

     /**
      * ExecuteResult ID of the request made by loadConferenceListFirstTime, written on a pool
      * thread. A failed broadcast with this ID is swallowed and the field is reset to 0.
      */
     private int firstRequestConfId;

     /**
      * Set true by loadConferenceListFirstTime and cleared by the first broadcast that carries
      * data.
      */
     private boolean firstRequest;

     /**
      * Loading dialog; non-null means it is showing. It is nulled on every broadcast, on
      * disconnect in onReconnect, and in clearDialog.
      */
     private Dialog processDialog;

     private Dialog longClickDialog;

     /**
      * Stays non-null while the prompt is open; OfficeUseDismissListener resets it so that a new
      * prompt can be shown.
      */
     private Dialog officeUseDialog;

     // 会议列表adapter
     private ConferenceAdapter adapter;
     
     /**
      * Visibility of the create entry is decided once in initUI from the user's self data.
      */
     private RelativeLayout creatConfLayout;

     /**
      * Long press only acts on entries with status 3. Returning false for any other status leaves
      * the event unconsumed.
      */
     private OnItemLongClickListener longClickListener = new OnItemLongClickListener()
     {
         @Override
         public boolean onItemLongClick(AdapterView<?> AdapterView, View view, int position, long id)
         {
             // Guards against an empty list before position is used as an index into confList.
             if (confList == null || confList.isEmpty())
             {
                 return false;
             }
             final ConferenceEntity entity = confList.get(position);
             // Returning true consumes the long press, so Android does not also fire the item
             // click for this row.
             if (entity.getStatus() == 3)
             {
                 showItemLongClickDialog(entity);
                 return true;
             }
             else
             {
                 return false;
             }
         }
     };

     // 会议列表点击事件监听器
     private OnItemClickListener itemListener = new OnItemClickListener()
     {
         // A click opens a screen chosen by processItemClickEvent from the row's status.
         @Override
         public void onItemClick(AdapterView<?> AdapterView, View view, int position, long id)
         {
             // An empty list shows the adapter's empty view, so there is no entity to open.
             if (confList == null || confList.isEmpty())
             {
                 return;
             }
             ConferenceEntity entity = confList.get(position);
             processItemClickEvent(entity);
         }
     };

     /**
      * Message codes: 1 refreshes the list, 2 shows a server response error, 3 shows a request
      * error, and 4 reloads from the server. A no-argument Handler runs these on the Looper of the
      * thread that constructs this object.
      */
     private Handler handler = new Handler()
     {
         @Override
         public void handleMessage(Message msg)
         {
             switch (msg.what)
             {
                 case 1:
                 {
                     // This sets the empty-state image and text when confList is empty. Otherwise
                     // the adapter gets a copy, so later changes to confList don't touch the shown
                     // rows until the next message 1.
                     processNoConference();
                     if (confList != null && !confList.isEmpty())
                     {
                         adapter.setDataSource(new ArrayList<ConferenceEntity>(confList));
                         adapter.notifyDataSetChanged();
                     }
                     break;
                 }
                 case 2:
                 {
                     // The bundle carries the ResponseCode under "key_response_code" and an error
                     // text under "key_response_failed".
                     ResponseErrorCodeHandler.getIns().handleError((ResponseCode) msg.getData()
                             .getSerializable("key_response_code"), msg.getData().getString("key_response_failed"));
                     break;
                 }
                 case 3:
                 {
                     // The request error code arrives boxed as a serializable Integer.
                     Integer requestCode = (Integer) msg.getData().getSerializable("handler_transfer_key");
                     RequestErrorCodeHandler.getIns().handleReqErrorCode(requestCode);
                     break;
                 }
                 case 4:
                 {
                     // Goes through loadConferenceList, which also opens the loading dialog.
                     loadConferenceList();
                     break;
                 }
                 default:
                 	 break;
             }
         }
     };

     /**
      * Every broadcast closes the loading dialog first, whatever the outcome, so a finished
      * request never leaves it spinning.
      */
     private ConferenceBroadcastReceiver receiver = new ConferenceBroadcastReceiver()
     {
         @Override
         public void onConferenceReceive(String broadcastName, ConferenceReceiveData receiveData)
         {
             if (processDialog != null)
             {
                 processDialog.dismiss();
                 processDialog = null;
             }

             // Null data only refreshes from local storage; firstRequest and firstRequestConfId
             // stay unchanged.
             if (receiveData == null)
             {
                 if (getConfList() != null)
                 {
                     confList = getConfList();
                     handler.sendMessage(conferenceLogic.getMessageByTransfer(null, 1));
                 }
             }
             else
             {
                 // Any broadcast with data ends the first-request phase reported by
                 // isFirstRequest.
                 firstRequest = false;
                 // A result of 1 means the request was executed; the response code then decides
                 // success. Any other result is a local request failure.
                 if (receiveData.result == 1)
                 {
                     if (ResponseCode.REQUEST_SUCCESS.equals(receiveData.respCode))
                     {
                         // getConfList returns null only for an unknown style; in that case the
                         // previous list is kept.
                         if (getConfList() != null)
                         {
                             confList = getConfList();
                         }
                     }
                     else
                     {
                         // A failed response to the first load is not shown. For example, with
                         // firstRequestConfId 42 and resultId 42 no error is posted and the field
                         // becomes 0, so the next failure with any nonzero ID is reported.
                         if (firstRequestConfId != receiveData.resultId)
                         {
                             handler.sendMessage(conferenceLogic.getMessageByTransfer(receiveData.respCode, "",
                                     2));
                             Logger.debug("eSpaceApp", "response error, error message : responseCode = "
                                     + receiveData.respCode + ", desc = " + receiveData.describe);
                         }
                         else
                         {
                             firstRequestConfId = 0;
                         }
                     }
                 }
                 else
                 {
                     // execute error
                     if (firstRequestConfId != receiveData.resultId)
                     {
                         // The integer result is sent as message 3 and handled by
                         // RequestErrorCodeHandler.
                         handler.sendMessage(conferenceLogic.getMessageByTransfer(receiveData.result,
                                 3));
                         Logger.debug("eSpaceApp", "request error, error code : " + receiveData.result);
                     }
                     else
                     {
                         firstRequestConfId = 0;
                     }
                 }
                 // 通知刷新会议列表界面
                 handler.sendEmptyMessage(1);
             }
         }
     };

     /**
      * conference构造函数
      * 
      * @param parent
      *            父Activity
      */
     public ConferenceViewHandler(MainActivity parent)
     {
         // The activity is used as the Context for inflating, resources, dialogs and starting
         // activities.
         context = parent;
         inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         conferenceView = inflater.inflate(R.layout.main_conference, null);
         // conferenceLogic must exist before regBroadcast, because the receiver calls it to build
         // messages.
         conferenceLogic = new ConferenceLogic();
         regBroadcast();
         // initUI needs conferenceView, so it comes after inflation.
         initUI();
     }

     /**
      * 通过接收到的参数获取界面元素
      */
     private void initUI()
     {
         drawer = (NormalSlidingDrawer) conferenceView.findViewById(R.id.conference_layout);
         conferenceTitleView = (TextView) conferenceView.findViewById(R.id.contact_title_up);
         conferenceTitleView.setText(getString(R.string.conf_total));
         mTitleTriangleImage = (ImageView) conferenceView.findViewById(R.id.contact_triangle_image);

         conferenceList = (ScrollLoadListView) conferenceView.findViewById(R.id.contactlist);
         // This creates confList and the adapter, which start out sharing the same empty list.
         handleconferenceDDListView();

         conferenceGridView = (ComputeGridView) conferenceView.findViewById(R.id.contactgridView);
         handleConferenceGridView();
         
         creatConfLayout=(RelativeLayout) conferenceView.findViewById(R.id.create_conf_fl);
         Button plusImageView = (Button) conferenceView.findViewById(R.id.conference_add);
         // If the office-use prompt flag is set, the user must confirm the prompt before creating;
         // a null bundle means a new conference with no source ID.
         plusImageView.setOnClickListener(new OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 if (SelfDataHandler.getIns().getSelfData().isCTCUsePromptFlag())
                 {
                     showOfficeUsePrompt(null);
                 }
                 else
                 {
                     skipToCreateConf(null);
                 }
             }
         });
         
         // The create entry is shown when either the isCtc or the isBookConf flag is set.
         if(SelfDataHandler.getIns().getSelfData().isCtc() || SelfDataHandler.getIns().getSelfData().isBookConf())
         {
             creatConfLayout.setVisibility(View.VISIBLE);
         }
         else
         {
         	 creatConfLayout.setVisibility(View.GONE);
         }
         
         SlidingHandler slidingHandler = new SlidingHandler(drawer, conferenceGridView, 1);
         slidingHandler.init(conferenceList, mTitleTriangleImage, false);
     }

     /**
      * The check stops a second prompt from stacking on one that is open. The bundle is handed to
      * the confirm button, so a create flow started from a long press keeps its conference_id.
      */
     private void showOfficeUsePrompt(Bundle bundle)
     {
         if (officeUseDialog == null || !officeUseDialog.isShowing())
         {
             NoticeParams params = new NoticeParams(ActivityStack.getInstance().getCurActivity(),
                     4);
             params.setMessage(EspaceApp.getIns().getString(R.string.office_use_prompt));
             params.setRightButtonListener(new OfficeUseRightButton(bundle));
             params.setLeftButtonListener(new OfficeUseLeftButton());
             params.setDialogDismissListener(new OfficeUseDismissListener());
             officeUseDialog = NoticeBox.showDialog(params);
         }
     }

     /**
      * Only dismisses the dialog; the field is cleared by OfficeUseDismissListener when the
      * dismiss completes.
      */
     private void closeOfficeUseDialog()
     {
         if (officeUseDialog != null)
         {
             officeUseDialog.dismiss();
         }
     }

     /**
      * Confirm button: closes the prompt, then continues to creation with the bundle it was given.
      */
     private class OfficeUseRightButton implements OnClickListener
     {
         private Bundle bundle;

         public OfficeUseRightButton(Bundle bundle)
         {
             this.bundle = bundle;
         }

         @Override
         public void onClick(View v)
         {
             closeOfficeUseDialog();
             skipToCreateConf(bundle);
         }
     };

     /**
      * Cancel button: closes the prompt without going on.
      */
     private class OfficeUseLeftButton implements OnClickListener
     {
         @Override
         public void onClick(View v)
         {
             closeOfficeUseDialog();
         }
     };

     /**
      * Nulling the field lets showOfficeUsePrompt open the prompt again later.
      */
     private class OfficeUseDismissListener implements OnDismissListener
     {
         @Override
         public void onDismiss(DialogInterface arg0)
         {
             officeUseDialog = null;
         }
     }

     /**
      * Creating a conference needs a callback number; when it is empty, a toast is shown and no
      * activity starts.
      */
     private void skipToCreateConf(Bundle bundle)
     {
         if (StringUtil.isStringEmpty(SelfDataHandler.getIns().getSelfData().getCallbackNumber()))
         {
             conferenceLogic.showToast(context, EspaceApp.getIns().getString(R.string.callback_number_empty));
         }
         else
         {
             conferenceLogic.skipActivity(context, ConferenceCreateActivity.class,bundle);
         }
     }

     /**
      * Click listeners are set here; both index into confList by row position.
      */
     private void handleconferenceDDListView()
     {
         confList = new ArrayList<ConferenceEntity>();
         adapter = new ConferenceAdapter(context, confList);
         conferenceList.setAdapter(adapter);
         conferenceList.setDivider(context.getResources().getDrawable(R.drawable.conf_list_line));
         conferenceList.setDividerHeight(1);
         conferenceList.setOnItemClickListener(itemListener);
         conferenceList.setOnItemLongClickListener(longClickListener);
     }

     private String getString(int resource)
     {
         return context.getString(resource);
     }

     /**
      * Items are string resource IDs whose order defines positions 0 (all), 1 (unended) and 2
      * (ended). The Handler is also given to the team adapter.
      */
     private void handleConferenceGridView()
     {
         final List<Integer> items = new ArrayList<Integer>();
         items.add(R.string.conf_total);
         items.add(R.string.conf_begin);
         items.add(R.string.conf_end);
        final ConferenceTeamAdapter teamAdapter = new ConferenceTeamAdapter(context, items, handler);
         conferenceGridView.setNumColumns(1);
         conferenceGridView.setAdapter(teamAdapter);
         conferenceGridView.setOnItemClickListener(new OnItemClickListener()
         {
             @Override
             public void onItemClick(AdapterView<?> AdapterView, View view, int position, long id)
             {
                 conferenceTitleView.setText(getString(items.get(position)));
                 // Highlights the chosen filter row in the grid.
                 teamAdapter.setmHightPosition(position, false);

                 // Any position other than 0 or 1 falls through to the ended view.
                 if (position == 0)
                 {
                     viewAllConference();
                 }
                 else if (position == 1)
                 {
                     viewUnEndedConference();
                 }
                 else
                 {
                     viewEndedConference();
                 }
             }
         });
     }

     /**
      * Picks the data handler's list that matches showConfStyle. It returns null only if the style
      * is none of the three constants, and callers check for that.
      */
     private List<ConferenceEntity> getConfList()
     {
         List<ConferenceEntity> list = null;
         switch (showConfStyle)
         {
             case CONFERENCE_ALL_STYPE:
                 list = ConferenceDataHandler.getIns().getAllConf();
                 break;
             case CONFERENCE_UNENDED_STYPE:
                 list = ConferenceDataHandler.getIns().getConfUnEnded();
                 break;
             case CONFERENCE_ENDED_STYPE:
                 list = ConferenceDataHandler.getIns().getConfEnded();
                 break;
             default:
             	 break;
         }
         return list;
     }

     /**
      * The broadcast name must match the one used in clearConferenceData, or the receiver stays
      * registered.
      */
     private void regBroadcast()
     {
         ConferenceFunc.getIns().registerBroadcast(receiver, new String[]{"local_conference_conflist"});
     }

     /**
      * 更新界面div
      */
     public void notifyDataView()
     {
         // Re-reads the list for the current filter, then posts message 1 to redraw or show the
         // empty state.
         if (getConfList() != null)
         {
             confList = getConfList();
         }

         if (handler != null)
         {
             handler.sendEmptyMessage(1);
         }
     }

     /**
      * Copies the unended conferences, then switches the style before posting, so that
      * processNoConference picks the matching empty-state art.
      */
     private void viewUnEndedConference()
     {
         List<ConferenceEntity> endEntities = new ArrayList<ConferenceEntity>();
         endEntities.addAll(ConferenceDataHandler.getIns().getConfUnEnded());
         confList = endEntities;
         conferenceTitleView.setText(EspaceApp.getIns().getString(R.string.conf_begin));
         showConfStyle = CONFERENCE_UNENDED_STYPE;
         handler.sendMessage(conferenceLogic.getMessageByTransfer(null, 1));
     }

     /**
      * 显示已结束会议
      */
     public void viewEndedConference()
     {
         // Same flow as the unended view, using a copy of the ended conferences.
         List<ConferenceEntity> endEntities = new ArrayList<ConferenceEntity>();
         endEntities.addAll(ConferenceDataHandler.getIns().getConfEnded());
         confList = endEntities;
         conferenceTitleView.setText(EspaceApp.getIns().getString(R.string.conf_end));
         showConfStyle = CONFERENCE_ENDED_STYPE;
         handler.sendMessage(conferenceLogic.getMessageByTransfer(null, 1));
     }

     /**
      * 显示全部会议
      */
     public void viewAllConference()
     {
         // Unlike the two filtered views, this keeps the data handler's list itself rather than a
         // copy.
         confList = ConferenceDataHandler.getIns().getAllConf();
         conferenceTitleView.setText(EspaceApp.getIns().getString(R.string.conf_total));
         showConfStyle = CONFERENCE_ALL_STYPE;
         handler.sendMessage(conferenceLogic.getMessageByTransfer(null, 1));
     }

     /**
      * Routing by status: 0 opens the manage screen, 1 and 3 open details, and 2 opens details
      * when there are no members or when type is 2 without full info, otherwise the manage screen.
      * Example: status 2, type 2, members present, isFullInfo false opens details. Other statuses
      * do nothing.
      */
     private void processItemClickEvent(ConferenceEntity entity)
     {
         if (entity == null)
         {
             return;
         }
         Bundle bundle = new Bundle();
         bundle.putString("conference_id", entity.getConfId());
         switch (entity.getStatus())
         {
             case 0:
                 conferenceLogic.skipActivity(context, ConferenceManageActivity.class, bundle);
                 break;
             case 1:
             case 3:
                 conferenceLogic.skipActivity(context, ConferenceDetailActivity.class, bundle);
                 break;
             case 2:
                 // 会议信息
                 if (entity.getConfMemberList() == null || entity.getConfMemberList().isEmpty())
                 {
                     conferenceLogic.skipActivity(context, ConferenceDetailActivity.class, bundle);
                 }
                 else
                 {
                     if (2 == entity.getType() && !entity.isFullInfo())
                     {
                         conferenceLogic.skipActivity(context, ConferenceDetailActivity.class, bundle);
                     }
                     else
                     {
                         conferenceLogic.skipActivity(context, ConferenceManageActivity.class, bundle);
                     }
                 }
                 break;
             default:
             	 break;
         }
     }

     /**
      * Menu rows come from getItemLongClickData for the entity's type, and a position means
      * different things per type. For type 1: 0 creates a conference with this conference_id, 1
      * opens it, 2 deletes it. For type 2: 0 opens it, 1 deletes it, and 2 also deletes.
      */
     private void showItemLongClickDialog(final ConferenceEntity entity)
     {
         List<String> data = conferenceLogic.getItemLongClickData(entity.getType());
         NoticeParams params = new NoticeParams(context, 5);
         params.setData((List) data);
         params.setListViewItemListener(new OnItemClickListener()
         {
             @Override
             public void onItemClick(AdapterView<?> AdapterView, View view, int position, long id)
             {
                 // longClickDialog is assigned when showDialog returns, before the user can tap a
                 // row, so it is set here.
                 longClickDialog.dismiss();
                 switch (position)
                 {
                     case 0:
                         if (entity.getType() == 1)
                         {
                             Bundle bundle = new Bundle();
                             bundle.putString("conference_id", entity.getConfId());
                             if (SelfDataHandler.getIns().getSelfData().isCTCUsePromptFlag())
                             {
                                 showOfficeUsePrompt(bundle);
                             }
                             else
                             {
                                 skipToCreateConf(bundle);
                             }
                         }
                         else if (entity.getType() == 2)
                         {
                             processItemClickEvent(entity);
                         }
                         break;
                     case 1:
                         if (entity.getType() == 1)
                         {
                             processItemClickEvent(entity);
                         }
                         else if (entity.getType() == 2)
                         {
                             processDeleteConference(entity.getConfId());
                         }
                         break;
                     case 2:
                         processDeleteConference(entity.getConfId());
                         break;
                     default:
                     	 break;
                 }
             }
         });
         longClickDialog = NoticeBox.showDialog(params);
     }

     /**
      * Deletes the ended conference from local data, then refreshes the list for the current
      * filter.
      */
     private void processDeleteConference(String confId)
     {
         ConferenceDataHandler.getIns().delEndConference(confId);
         notifyDataView();
     }

     /**
      * 加载conferenceList列表
      */
     public void loadConferenceList()
     {
         // The ExecuteResult is handed to the loading dialog, which opens only if none is showing.
         ExecuteResult executeResult = ConferenceFunc.getIns().requestConferenceList();
         showProcessDialog(true, executeResult);
     }

     /**
      * Loading runs on a pool thread, optionally reading the local database first, then requests
      * the list with members. firstRequest is set on the calling thread at once, possibly before
      * the request starts.
      */
     public void loadConferenceListFirstTime(final boolean isNeedInit)
     {
         ThreadManager.getInstance().addToFixedThreadPool(new Runnable()
         {
             @Override
             public void run()
             {
                 if (isNeedInit)
                 {
                     Logger.debug("eSpaceApp", "loading db");
                     ConferenceDataHandler.getIns().initConfList();
                 }
                 ExecuteResult executeResult = ConferenceFunc.getIns().requestConfListWithMem();
                 if (executeResult != null)
                 {
                     // Records the ID so that a failure broadcast for this request is swallowed by
                     // the receiver.
                     firstRequestConfId = executeResult.getID();
                 }
             }
         });
         firstRequest = true;
     }

     /**
      * Only acts when confList is empty. It clears the adapter's rows and picks the empty-state
      * image and text for the current filter; a non-empty list leaves the adapter untouched here.
      */
     public void processNoConference()
     {
         if (confList == null || confList.isEmpty())
         {
             Logger.debug("eSpaceApp", "no data about conference");
             adapter.setDataSource(new ArrayList<ConferenceEntity>());
             switch (showConfStyle)
             {
                 case CONFERENCE_ALL_STYPE:
                     adapter.setEmptyViewParam(R.drawable.icon_no_conf, R.string.conf_main_no_prompt);
                     break;
                 case CONFERENCE_UNENDED_STYPE:
                     adapter.setEmptyViewParam(R.drawable.icon_begin_conf, R.string.conf_main_no_begin);
                     break;
                 case CONFERENCE_ENDED_STYPE:
                     adapter.setEmptyViewParam(R.drawable.icon_ended_logo, R.string.conf_main_no_ended_prompt);
                     break;
                 default:
                 	 break;
             }
         }
     }

     /**
      * At most one loading dialog exists at a time; a second call while it shows is ignored.
      */
     public void showProcessDialog(boolean needShow, ExecuteResult executeResult)
     {
         if (needShow && processDialog == null)
         {
             processDialog = DialogUtil.showProcessDialog(((BaseActivity) context), EspaceApp.getIns().getString(
                     R.string.conf_main_load_prompt), executeResult);
         }
     }

     /**
      * When self data reports no connection, the loading dialog is closed so it does not wait for
      * a reply.
      */
     public void onReconnect()
     {
         if (!SelfDataHandler.getIns().getSelfData().isConnect())
         {
             if (processDialog != null)
             {
                 processDialog.dismiss();
                 processDialog = null;
             }
         }
     }

     public View getConferenceView()
     {
         return conferenceView;
     }

     public boolean isFirstRequest()
     {
         return firstRequest;
     }

     /**
      * Teardown: dismisses both tracked dialogs and unregisters the receiver. Broadcasts after
      * this no longer reach the handler.
      */
     public void clearConferenceData()
     {
         clearDialog();
         ConferenceFunc.getIns().unRegisterBroadcast(receiver, new String[]{"local_conference_conflist"});
     }

     private void clearDialog()
     {
         if (longClickDialog != null)
         {
             longClickDialog.dismiss();
             longClickDialog = null;
         }
         if (processDialog != null)
         {
             processDialog.dismiss();
             processDialog = null;
         }
     }

     /**
      * Lets the adapter redraw the displayed times after a time zone change.
      */
     public void onTimeZoneChanged()
     {
         adapter.refreshTime();
     }
 }
