/*
 * Renders a tree of QuestionsbankListTree records in a ListView on top of TreeListViewAdapter. It
 * uses that base class's inherited mNodes list, mInflater, onTreeNodeClickListener and
 * expandOrCollapse. Each row shows a node's name, an expander when the node has children, and a
 * check icon taken from the record with the same id. Tapping a row reports the node to the
 * listener, while tapping the expander toggles that node.
 */
package com.welvelin.cloudtraining.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.bean.QuestionsbankListTree;
import com.welvelin.cloudtraining.view.tree.bean.Node;
import com.welvelin.cloudtraining.view.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * 考题树
 * @param <T>
 */
public class TreeQuestionsAdapter<T> extends TreeListViewAdapter<T> {


    /**
     * The constructor's data list, scanned by id on every bind to read the selection flag.
     */
    private List<QuestionsbankListTree> crrentDatas;

    public TreeQuestionsAdapter(ListView mTree, Context context, List<T> datas,
                                int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // Unchecked cast: T must be QuestionsbankListTree, otherwise the error shows up only when
        // getCrrentData reads an element.
        crrentDatas = (List<QuestionsbankListTree>) datas;
        // A row click passes the node at the same position in mNodes to onTreeNodeClickListener;
        // with no listener set the click does nothing.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tree_questions, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_item_tree_questions_cleck_state);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_item_tree_questions_name);
            viewHolder.showChildIcon = (RelativeLayout) convertView.findViewById(R.id.rlt_item_tree_questions_show_child);
            viewHolder.showChildIconState = (ImageView) convertView.findViewById(R.id.iv_item_tree_questions_show_child);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The expander is hidden first and shown only for nodes with at least one child, so a
        // recycled row does not keep the previous node's expander.
        viewHolder.showChildIcon.setVisibility(View.GONE);
        if(node.getChildren().size()>0){
            viewHolder.showChildIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.showChildIcon.setVisibility(View.GONE);
        }
        // The arrow image follows the expanded state only for non-leaf nodes.
        if (!node.isLeaf()) {
            if (node.isExpand()) {
                viewHolder.showChildIconState.setImageResource(R.drawable.ic_item_expand_open);
            } else {
                viewHolder.showChildIconState.setImageResource(R.drawable.ic_next_s);
            }
        }

        // A new listener is set on every bind so it captures this row's position, not the one from
        // the view's earlier use.
        viewHolder.showChildIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });

        QuestionsbankListTree questionsbankListTree = getCrrentData(node);
        if (questionsbankListTree.isSelect()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.label.setText(node.getName());

        return convertView;
    }

    /**
     * Linear scan returning the first record whose id equals the node's, or null when none
     * matches.
     */
    private QuestionsbankListTree getCrrentData(Node node) {
        QuestionsbankListTree questionsbankListTree = null;
        for (int i = 0; i < crrentDatas.size(); i++) {
            if (crrentDatas.get(i).getId() == node.getId()) {
                questionsbankListTree = crrentDatas.get(i);
                break;
            }
        }
        return questionsbankListTree;
    }


    private final class ViewHolder {
        ImageView icon;
        TextView label;
        RelativeLayout showChildIcon;
        ImageView showChildIconState;
    }
}
