package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the user's sessions, latest first, each with its name, last message and unread count; a
 * tap opens the P2P or team chat. It follows the IM store while shown.
 */
public class RecentContactsFragment extends Fragment {

    private final List<RecentContact> items = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createRow();
            }
            RecentContact item = items.get(position);
            LinearLayout row = (LinearLayout) convertView;
            ((TextView) row.getChildAt(0)).setText(item.getUnreadCount() > 0
                    ? displayName(item) + "  (" + item.getUnreadCount() + ")" : displayName(item));
            ((TextView) row.getChildAt(1)).setText(summary(item.getLastMessage()));
            return convertView;
        }
    };
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView listView = new ListView(getContext());
        listView.setId(R.id.nim_stub_recent_list);
        listView.setAdapter(adapter);
        // Opens the chat directly; the kit's fragment instead hands clicks to a
        // RecentContactsCallback set by the app, which this stub has no way to set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact item = items.get(position);
                if (item.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), item.getContactId());
                } else {
                    NimUIKit.startP2PSession(getActivity(), item.getContactId());
                }
            }
        });
        TextView empty = new TextView(getContext());
        empty.setText(R.string.nim_stub_no_session);
        empty.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        NimStubServer.get().addListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        NimStubServer.get().removeListener(refresher);
        super.onPause();
    }

    private void refresh() {
        items.clear();
        items.addAll(NimStubServer.get().queryRecentContacts());
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows show only a name and a last-message line, with no avatar or time, and no long-press
     * menu is set; the kit's list shows avatars and times and offers delete and pin on long press.
     */
    private View createRow() {
        int pad = DensityUtils.dp2px(getContext(), 12);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(getContext());
        name.setTextSize(16);
        row.addView(name);
        TextView last = new TextView(getContext());
        last.setSingleLine(true);
        last.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(last);
        return row;
    }

    private static String displayName(RecentContact item) {
        if (item.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimStubServer.get().findTeam(item.getContactId());
            return team == null || TextUtils.isEmpty(team.getName()) ? item.getContactId() : team.getName();
        }
        return UserInfoHelper.getUserDisplayNameEx(item.getContactId(), "我");
    }

    private static String summary(IMMessage message) {
        if (message.getAttachment() instanceof ImageAttachment) {
            return "[图片]";
        }
        return message.getAttachment() != null ? "[分享]" : message.getContent();
    }
}
