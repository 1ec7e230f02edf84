// Stand-in for com.javonlee.dragpointview.a_2 (DragPointView library, name kept as imported): the drag listener type DragPointView.a takes; the screens only ever pass null.
package com.javonlee.dragpointview;

public interface a_2 {
}
