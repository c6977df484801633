// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no package registry serves.
// The game only names DirectGraphics as a field type and never calls it, so the type is empty.
package com.nokia.mid.ui;

public interface DirectGraphics {
}
