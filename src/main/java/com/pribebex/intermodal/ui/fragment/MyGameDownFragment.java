/*
 * Lists the games recorded in the local database through SQLiteDbHelper, skipping those whose
 * status is 3, and lets the user tick and delete them. getMyDown rebuilds listData from the
 * database and posts MY_DOWN_HAVE_DATA or MY_DOWN_NO_DATA; it runs from lazyLoad and, after the
 * first pause, from onResume. Delete removes the ticked games' database rows and deletes each
 * game's package file on its own background thread. After a one-second delay, refreshHandler
 * resets the selection, closes the loading dialog and reloads the list. Manage mode follows the
 * MY_GAME_MANGER and MY_GAME_CANCEL bus tags.
 */
package com.pribebex.intermodal.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.FileUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDownRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.MyDownBean;
import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.MyGameActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGameDownFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_select_all)
    LinearLayout btnSelectAll;
    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.btn_delete)
    RelativeLayout btnDelete;
    private List<MyDownBean> listData = new ArrayList<>();
    /**
     * initView replaces this with an adapter built from the attached activity, and that later
     * instance is the one bound to the list.
     */
    private GameDownRecyAdapter gameDownRecyAdapter = new GameDownRecyAdapter(getActivity());
    /**
     * Package-private select-all flag, kept in step with the imgGou tick image.
     */
    boolean isSelectAll = false;

    /**
     * Becomes false at the first onPause, after which onResume reloads from the database.
     */
    private boolean isFirst = true;

    public static MyGameDownFragment instance = null;

    @Override
    protected int setContentView() {
        return R.layout.fm_my_game;
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        BusUtils.register(this);
        // Set after bus registration; onDestroy clears it only if it still points at this
        // fragment.
        instance = this;
        gameDownRecyAdapter = new GameDownRecyAdapter(getActivity());
        recyclerView.setAdapter(gameDownRecyAdapter);
    }

    @Override
    protected void lazyLoad() {
        getMyDown();
    }

    @OnClick({R.id.btn_delete, R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                Delete();
                break;
            case R.id.btn_select_all:
                if (isSelectAll) {
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
                    isSelectAll = false;
                } else {
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
                    isSelectAll = true;
                }
                gameDownRecyAdapter.isSelectAll(isSelectAll);
                break;
        }
    }

    /**
     * Sets the tick image and flag without calling gameDownRecyAdapter.isSelectAll, so the
     * adapter's selection is left untouched.
     */
    public void selectAllDown(boolean isSel) {
        if (isSel) {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
            isSelectAll = true;
        } else {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
            isSelectAll = false;
        }
    }

    private void Delete() {
        // Exceptions are caught and logged, and the refresh message is only sent when the whole
        // block completes.
        try{
            final ArrayList<MyDownBean> delete = gameDownRecyAdapter.getDelete();
            if (delete.size() == 0) {
                return;
            }
            MCUtils.ShowLoadDialog(getActivity());
            ArrayList<DBGame> listDbs = new ArrayList<>();
            for (int i = 0; i < delete.size(); i++) {
                // Entries with an empty game id get neither a row in listDbs nor a file deletion.
                if(!TextUtils.isEmpty(delete.get(i).getGame_id())){
                    // The loop index is copied into an effectively final local so the anonymous
                    // thread can capture it.
                    int finalI = i;

                    DBGame dbGame = new DBGame();
                    dbGame.id = delete.get(finalI).getGame_id();
                    listDbs.add(dbGame);

                    // File deletion runs off the main thread, one thread per game, and nothing
                    // here waits for these threads to finish.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            MCLog.w("准备删除的路径为", FileTools.getInstance().getGamePath(delete.get(finalI).getGame_id()));
                            boolean delFile = FileUtils.delete(FileTools.getInstance().getGamePath(delete.get(finalI).getGame_id()));
                            MCLog.w("删除安装包是否成功", delFile + "");
                        }
                    };
                    t.start();

                }

            }
            // All the collected rows are removed in a single call after the loop, on the calling
            // thread.
            SQLiteDbHelper.deleteGames(listDbs);
            // The refresh is scheduled a fixed 1000 ms later rather than tied to the deletion
            // threads.
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
        }catch (Exception e){
            MCLog.e("删除最近在玩异常",e.toString());
        }
    }

    /**
     * Bound to the main looper so that the what == 1 refresh touches views on the UI thread;
     * onDestroy removes any pending message.
     */
    Handler refreshHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (MyGameActivity.instace != null) {
                        MyGameActivity.instace.delSucc();
                    }
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
                    isSelectAll = false;
                    BusUtils.post("BTN_DELETE");
                    MCUtils.DissLoadDialog();
                    getMyDown();
                    break;
            }
        }
    };

    private void getMyDown() {
        listData.clear();
        // getAllGame is called again for the null check, the size, each status and each item; rows
        // whose status is not 3 have their name, icon, id and status copied into a MyDownBean.
        if (SQLiteDbHelper.getAllGame() != null && SQLiteDbHelper.getAllGame().size() > 0) {
            for (int i = 0; i < SQLiteDbHelper.getAllGame().size(); i++) {
                if (SQLiteDbHelper.getAllGame().get(i).status != 3) {
                    DBGame dbGame = SQLiteDbHelper.getAllGame().get(i);
                    MyDownBean bean = new MyDownBean();
                    bean.setGame_name(dbGame.name);
                    bean.setIcon(dbGame.icon);
                    bean.setGame_id(dbGame.id);
                    bean.setDownStatus(dbGame.status);
                    listData.add(bean);
                }
            }
        }
        // The adapter only gets the new list when it is non-empty; when there are no rows, the
        // list view is hidden instead.
        if (listData.size() > 0) {
            gameDownRecyAdapter.setListData(listData);
            recyclerView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            BusUtils.post("MY_DOWN_HAVE_DATA");
        } else {
            recyclerView.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            BusUtils.post("MY_DOWN_NO_DATA");
        }
    }

    /**
     * Runs on the main thread for the MY_GAME_MANGER tag: shows the delete button and switches the
     * adapter into selection mode.
     */
    @BusUtils.Bus(tag = "MY_GAME_MANGER", threadMode = BusUtils.ThreadMode.MAIN)
    public void Show() {
        btnDelete.setVisibility(View.VISIBLE);
        gameDownRecyAdapter.Show(true);
    }

    /**
     * Runs on the main thread for the MY_GAME_CANCEL tag: resets select-all, hides the delete
     * button and leaves selection mode.
     */
    @BusUtils.Bus(tag = "MY_GAME_CANCEL", threadMode = BusUtils.ThreadMode.MAIN)
    public void Hind() {
        imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
        isSelectAll = false;
        btnDelete.setVisibility(View.GONE);
        gameDownRecyAdapter.Show(false);
    }

    /**
     * True when the last database read found at least one game whose status is not 3.
     */
    public boolean downHaveData() {
        return listData.size() > 0 ? true : false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            getMyDown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // Drops a pending delayed refresh so it cannot run after the fragment is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }
}
