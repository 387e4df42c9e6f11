// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not on Maven Central) TabAdapter: own code.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** 背景 drawable 资源 id，0 表示无 */
    int getBackground(int position);
}
