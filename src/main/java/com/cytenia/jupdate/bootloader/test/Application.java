/*
 * Opens a small window whose centered label shows a fixed class and method name, so a launch of
 * this entry point is visible on screen.
 */
package com.cytenia.jupdate.bootloader.test;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class Application {

    public static void main(String[] args) {
        String msg = "<html><b>Class:</b> com.cytenia.jupdate.Application<br>" + "<b>Method:</b> main</html>";
        JFrame frame = new JFrame("The User Application");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JLabel(msg, JLabel.CENTER));
        frame.setBounds(0, 0, 300, 200);
        // Centering must follow setBounds, which placed the window at the screen origin.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
