package com.cyvonia.webcom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RedpoliceTest {
    @Test
    void circleMovesToTheClickedPoint() throws Exception {
        // The click is made before the window shows: MouseEvent's class initialiser takes the AWT
        // lock, which the toolkit thread holds while it reads the new window's first pointer crossing.
        Component circle = Redpolice.circle;
        MouseEvent click = new MouseEvent(circle, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 80, 70, 1, false);
        Redpolice.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> circle.dispatchEvent(click));
        // The click is handled later, so the position is polled for up to ten seconds rather than
        // read once.
        long end = System.currentTimeMillis() + 10000;
        while (!Redpolice.position.equals(new Point(80, 70)) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(new Point(80, 70), Redpolice.position);
        // Disposed so the window does not outlive the test.
        Redpolice.window.dispose();
    }
}
