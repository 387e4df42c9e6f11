// Stand-in for VerticalTabLayout (q.rorbin:VerticalTabLayout, not on Maven Central) ITabView: own code.
// Holds the tab title description the app builds; icon and badge exist as types only (the app passes null).
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

public interface ITabView {

    TabTitle getTitle();

    class TabTitle {
        final String content;
        final int textSize;
        final int colorSelected;
        final int colorNormal;

        private TabTitle(Builder b) {
            content = b.content;
            textSize = b.textSize;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
        }

        public static class Builder {
            private String content = "";
            private int textSize = 16;
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = Color.BLACK;

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /** 单位 sp */
            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    class TabIcon {
    }

    class TabBadge {
    }
}
