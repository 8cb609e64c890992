package GUI;

import javax.swing.JFrame;

/**
 * Help > About.
 */
public class AboutForm extends JFrame {
}
