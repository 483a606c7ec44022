package com.cyvonia.webcom;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.MouseInputAdapter;

 /**
 * Redpolice
 *
 */
public class Redpolice
{
    /**
     * Constructor Redpolice
     */
    public Redpolice()
    {

    }
    /**红色圆*/
    private static class Circle extends JComponent
    {
        /**
         * Draws at offset position, which the move thread shifts; the shared ellipse stays at
         * 0,0.
         */
        Circle()
        {
        }
        /**定义形状*/
        static Ellipse2D.Float ellipse = new Ellipse2D.Float(0,0,20,20);
        /**重绘方法*/
        public void paint(final Graphics g)
        {
            final Graphics2D g2d = (Graphics2D)g;
            g2d.setPaint(Color.red);
            // position is a static point changed by the Move thread, so the circle is drawn
            // wherever the thread has moved it.
            g2d.translate(position.x, position.y);
            g2d.draw(ellipse);
            g2d.fill(ellipse);
        }
    }
    /**内部类 监听器*/
    private static class Place extends MouseInputAdapter
    {
        Place ()
        {
        }
        /**点击位置*/
        Point point = new Point(50,50);
        /**鼠标点击事件*/
        public void mouseClicked (MouseEvent e)
        {
            // The clicked point becomes the new target read by the next Move thread.
            point = e.getPoint ();
            try
            {
                // Stops the previous move thread so only one thread steps position at a time; the
                // new thread then starts from the current position.
                moveT.interrupt();
            }
            catch(SecurityException se)
            {
                System.out.println(se);
            }
            moveT = new Thread (new Move());
            System.out.println ("new");
            moveT.start ();
        }

        public Point getPoint ()
        {
            return point;
        }

    }
    /**内部类 移动的线程*/
    private static class Move implements Runnable
    {
        Move ()
        {
        }
        /**重写线程run方法*/
        public void run ()
        {
            //place 为鼠标点击的目标位置
            place = mouse.getPoint ();
            /**标记*/
            int mark = 0;
            /**两个方向上的长度*/
            int width = 0, height = 0;
            /**比率*/
            double ratio = 0;
            /**循环移动线程*/
            while(!position.equals (place))
            {
                //首次进入时计算比率
                if (mark == 0)
                {
                    // Distances are measured once on the first pass; later steps reuse this ratio.
                    width = Math.abs(position.x - place.x);
                    height = Math.abs(position.y - place.y);
                    if (width != 0 && height != 0)
                    {
                        // Integer division: width 30, height 20 gives 1, and width 10, height 20
                        // gives 0, so x moves by whole steps only.
                        ratio = width/height;
                    }
                    else
                    {
                        // With either axis already aligned, x does not move while y still differs;
                        // the later branches then handle pure x movement.
                        ratio = 0;
                    }
                    mark ++;
                    System.out.println(place + "/" + position + "/" + ratio +
                                       "/" + mark);
                }
                //向下移动
                if(place.y > position.y)
                {
                    position.y ++;
                    if (place.x > position.x)
                    {
                        // The compound assignment truncates the double back to int, so x changes
                        // by the integer part of ratio.
                        position.x += ratio;
                    }
                    else
                    {
                        position.x -= ratio;
                    }
                }
                //向上移动
                else if(place.y < position.y)
                {
                    position.y --;
                    if (place.x > position.x)
                    {
                        position.x += ratio;
                    }
                    else
                    {
                        position.x -= ratio;
                    }
                }
                //向右移动
                else if(place.x > position.x)
                {
                    position.x ++;
                }
                //向左移动
                else  if(place.x !=position.x)
                {
                    position.x --;
                }
                // Repaints after each one-pixel step; with the 100 ms sleep this gives about ten
                // steps a second.
                circle.repaint ();
                try
                {
                    Thread.sleep (100);
                }
                catch (InterruptedException e)
                {
                    //被新的点击中断，结束本线程
                    return;
                }
            }
        }
    }



    /**主面板*/
    static JFrame window = new JFrame ("Redpolice");
    /**临时变量位置*/
    static Point place,position;
    /**内部类实体化对象*/
    static Circle circle = new Circle();
    static Place mouse = new Place() ;
    /**内部类线程对象*/
    static Thread moveT = new Thread (new Move());
    /**主方法*/
    public static void main (String[]arg)
    {
        //初始化变量数值
        place = mouse.getPoint ();
        // A copy, so moving position does not alter the click point held by the listener.
        position = (Point)mouse.getPoint ().clone ();
        //获得当前机器屏幕大小要素
        Toolkit toolkit = window.getToolkit ();
        Dimension winSize = toolkit.getScreenSize ();
        //设置窗体大小
        window.setBounds (winSize.width /9,winSize.height /9,
                          winSize.width /6 * 5,winSize.height /6 * 5);
        //添加部件
        Container container = window.getContentPane();
        container.add (circle);
        //添加监听器
        circle.addMouseListener (mouse);
        circle.addMouseMotionListener (mouse);
        //显示窗口
        window.setVisible(true);
        // The first thread starts with place equal to position, so its loop ends at once.
        moveT.start();
    }
}
