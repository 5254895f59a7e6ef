package com.cytenia.jupdate.bootloader.gui;

import com.cytenia.jupdate.bootloader.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public abstract class MonitorDialog extends JDialog implements ActionListener {

    protected Monitorable monitorable;
    protected JButton cancelButton;
    protected Timer timer;
    private JLabel label1;
    private JLabel label2;
    private JProgressBar progressBar;

    public MonitorDialog(Frame frame, String title, Monitorable monitorable) {

        super(frame, title, true);
        this.monitorable = monitorable;

        label1 = new JLabel();
        label2 = new JLabel();
        progressBar = new JProgressBar();
        cancelButton = new JButton(Message.get("Cancel"));
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                MonitorDialog.this.monitorable.cancel();
            }
        });

        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        panel.add(label1);
        panel.add(progressBar);
        panel.add(label2);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(cancelButton);

        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        timer = new Timer(100, this);
    }

    public void setMessage(String message) {
        label1.setText(message);
    }

    public void setLabel2(String note) {
        label2.setText(note);
    }

    public void setMinimum(int value) {
        progressBar.setMinimum(value);
    }

    public void setMaximum(int value) {
        progressBar.setMaximum(value);
    }

    public void setProgress(int value) {
        progressBar.setValue(value);
    }

    public void showDialog() {
        pack();
        setSize(400, getHeight());
        setLocationRelativeTo(getOwner());
        timer.start();
        setVisible(true);
    }
}
