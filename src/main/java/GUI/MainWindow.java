/*
 * Runs a three-tab Swing tool. Feature extraction turns time-series and metadata files into a
 * distance map and exports it. Relational classification evaluates a graph classifier on an XML
 * dataset, and ensemble classification fuses the models kept from earlier relational runs. Feature
 * extraction runs in order: choosing both files (or pressing Start) calls tryStep2, which parses
 * the data into mth and prepares a worker thread; the step-2 button starts that worker with a
 * watcher that enables saving; saving runs an XmlExport thread plus a waiter. Relational and
 * ensemble runs share startThread, result, traintest, models, currentRun and numRuns, and write
 * into the static ResultText area.
 */
package GUI;

import GUI.popups.FeatureSavePanel;

import consoleProgram.TemporaryMultivariateTimeSeriesHost;

import dataexport.FileCallback;
import dataexport.XmlExport;
import dataexport.converter.DistanceToSimilarityConversion;

import dataimport.DataParserFactory;

import distanceMeasures.DistanceMapCreator;
import distanceMeasures.configuration.ConfigurableDistanceMeasureConfiguration;

import iterfaces.DataParser;
import iterfaces.MultivariateTimeSeriesHost;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

import javax.imageio.ImageIO;
import javax.swing.AbstractListModel;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import relational.classifier.Acmclassifier;
import relational.helper.DataSetHelper;
import relational.helper.ReadXMLTraintest;
import relational.preprocessing.Sampling;
import relational.preprocessing.XMLFilter;

import weka.core.FastVector;

/**
 * this is the main-window application of RelEns
 */
public class MainWindow extends javax.swing.JFrame {
    /**
     * Parser of the relational dataset. Each relational run rebuilds it from DatasetPath. When
     * none exists yet, loadDatasetsFromDirectory builds it on set1.xml so that its type can be
     * handed to the set reader.
     */
    public XMLFilter xmlfilter;
    public DataSetHelper helper;
    public Sampling sampler;
    /**
     * Classifier of the most recent relational run. The ensemble run calls its combine and
     * stacking methods on this same object, so it relies on a relational run having finished
     * first.
     */
    public Acmclassifier acm;
    /**
     * Options window. Its defaultDirectory, pmaxIteration, pnumNeighborWNB and pnumNeighborPRN are
     * read by the dataset chooser, the dataset saver, the classifier setup and
     * setNumberOfNeighbors.
     */
    public OptionWindow ow;
    public AboutForm af;
    /**
     * Follows the multi-label checkbox, or the flag read from saved sets. It decides whether a run
     * parses a threshold, sets the parser's multilabel flag and calls the multi-label evaluation.
     */
    public boolean multilabel;
    /**
     * Class-probability maps of the stored relational runs, indexed by the run number. The five
     * slots match the largest relation-type choice, "5", which gives numRuns 5.
     */
    public HashMap[] models;
    /**
     * Number of relational runs already stored into models. Compared with numRuns, it decides
     * whether a finished run is stored and whether ensemble Start is enabled.
     */
    public int currentRun;
    /**
     * Threshold parsed from the Threshold field for multi-label runs, and 0 otherwise. The
     * multi-label evaluation and the multi-label ensemble methods both receive it.
     */
    public double threshold;
    /**
     * Folds of the last run: the combo index plus 2 for cross-validation, 2 for leave-one-out, or
     * the count read from saved sets.
     */
    public int numFolds;
    /**
     * Relation types chosen for the ensemble: the combo index plus 1 once a type is picked, and 0
     * after the ensemble option is toggled or reset.
     */
    public int numRuns;
    /**
     * Text accumulated across runs. Each run appends to it and writes the whole string back into
     * ResultText, so clearing only the area would bring old text back on the next update.
     */
    public String result;
    /**
     * True while "existing datasets" is ticked. The two flags below record, in this order, that
     * the saved fold sets and then the original dataset file have been chosen.
     */
    public boolean oldDataset;
    public boolean orgDatasetLoaded;
    public boolean oldDatasetLoaded;
    /**
     * One fold set per slot. Leave-one-out uses slot 0 for training and slot 1 for testing,
     * cross-validation fills all ten slots, and only the first numFolds are saved or read back.
     */
    public FastVector[] traintest;
    /**
     * Worker of the running relational or ensemble job. It is volatile so that the cancel handler
     * on the event thread sees the thread started most recently.
     */
    private volatile Thread startThread;
    /**
     * Set when an ensemble run ends. Leaving the ensemble tab afterwards resets the ensemble
     * settings, so the next series of relational runs starts again from run 0.
     */
    public boolean ECdone;
    /**
     * Multi-label mode recorded with the stored runs, or read from saved sets. The ensemble tab
     * and the ensemble run use this value, not the checkbox, so they follow the mode in which the
     * models were built.
     */
    public boolean RCmultilabel;
    
    /**
     * Parser chosen by tryStep2 from the time-series file extension. When the factory returns
     * null, tryStep2 stops before step 2 is enabled.
     */
    private DataParser preprocessingDataParser;
    /**
     * Host that the parsers fill with time series and static data. It is kept across tryStep2
     * calls unless the user agrees to discard it, and both the distance map creator and the
     * exporter read it.
     */
    private MultivariateTimeSeriesHost mth;
    /**
     * Distance measure, lower-bound option and selected parameters for the distance map. tryStep2
     * builds it, and the step-2 controls update it before the worker starts.
     */
    private ConfigurableDistanceMeasureConfiguration preprocessingConfiguration;
    /**
     * Creator run by preprocessingWorkerThread. Each initDistanceMapCreator call replaces it,
     * which is why a finished creator is handed to lastResult before re-initialisation.
     */
    private DistanceMapCreator preprocessingDistanceMapCreator;
    /**
     * Distance map of the last completed step-2 run. The exporter reads it when saving, and
     * Step3Init sets it right before enabling step 3.
     */
    private DistanceMapCreator lastResult;
    /**
     * Thread wrapping the current creator. A Thread can be started only once, so a new one is
     * built after every completion or cancel.
     */
    private Thread preprocessingWorkerThread;
    /**
     * Neighbour count shown in the field at start, and used whenever that field does not parse as
     * an integer.
     */
    private int PREPROCESSING_DEFAULT_NUMBER_OF_NEIGHBOURS = 5;
    
    /**
     * Watcher of the running step-2 worker. A non-null value means a run is in progress, and the
     * step-2 button then offers to stop it.
     */
    private Step3Init s3i;
    /**
     * Output directory chosen in step 3. The exporter's FileCallback is built on it for every
     * save.
     */
    private File preprocessingSaveDirectory;
    
    /**
     * Read by the static initialiser when the class loads, and by initDistanceMapCreator each time
     * a creator is set up. A change made after loading therefore reaches only the latter.
     */
    public static boolean shouldUseFilesForLogging = true;
    /**
     * Logger of this window. Its warnings reach the result area and, when file logging is on,
     * mainWindow.xml.
     */
    private static Logger activityLogger =
	Logger.getLogger("MainWindow");
    static{
	/*
	  route the records of this window's log and of the XmlExport-log to the result text area
	  and, if enabled, to log files
	*/
	activityLogger.addHandler(new ResultTextHandler());
	// The file handlers take WARNING and above, while ResultTextHandler shows INFO and above, so
	// the XML logs hold only warnings and errors.
	if(shouldUseFilesForLogging){
	    // createNewFile leaves an existing file alone, but FileOutputStream then truncates it, so
	    // each start of the program overwrites the previous log.
	    final File xmlLog = new File("mainWindow.xml");
	    try {
		xmlLog.createNewFile();
		final Handler h = new StreamHandler(new FileOutputStream(xmlLog), new XMLFormatter());
		h.setLevel(Level.WARNING);
		activityLogger.addHandler(h);
	    } catch(IOException e){
		// When this fails, only the file handler is missing; the result-area handler was already
		// added above.
		System.err.println("error creating log-File");
		e.printStackTrace();
	    }
	}
        // The exporter's log gets the same pair of handlers through XmlExport.addHandler, so
        // export messages also appear in the result area.
        XmlExport.addHandler(new ResultTextHandler());
	if(shouldUseFilesForLogging){
	    final File xmlLog = new File("XmlWriterLog.xml");
	    try {
		xmlLog.createNewFile();
		final Handler h = new StreamHandler(new FileOutputStream(xmlLog), new XMLFormatter());
		h.setLevel(Level.WARNING);
		XmlExport.addHandler(h);
	    } catch(IOException e){
		System.err.println("error creating log-File for Xml Writer");
		e.printStackTrace();
	    }
	}
    }
    /**
     * Number of slots in traintest. The cross-validation branch fills ten sets whatever the fold
     * count, and the fold combo offers at most 10.
     */
    private static int NUMBER_OF_CV_FOLDS = 10;
    /**
     * Creates new form MainWindow
     */
    public MainWindow() {
        // Must come first, since every widget touched below is created in initComponents.
        initComponents();
        URL iconURL = getClass().getClassLoader().getResource("images/icon_xmedia.jpg");
        // iconURL is null when not found
        if(iconURL != null) {
                try {
                        Image bild1 = ImageIO.read(iconURL);
                        setIconImage(bild1);
                } catch(IOException ex) {
                        ex.printStackTrace();
                }
        }       // end if
        // These strings are compared in ClassifierListValueChanged and RunRelationalClassification
        // and form the start of the algorithm name passed to the classifier, so renaming one
        // changes both the enabling logic and the evaluation call.
        ClassifierList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "RNstar", "PRNstar", "PRN2Hop", "WeightedNaiveBayes", "WeightedAvg" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        ClassifierList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Selecting index 0 fires ClassifierListValueChanged, which disables the neighbour spinner
        // and the technique combo, because RNstar is neither PRN2Hop nor WeightedAvg.
        ClassifierList.setSelectedIndex(0);
        // The spinner starts at 10 neighbours and accepts 1 to 32767 in steps of 1.
        SpinnerNumberModel snm = new SpinnerNumberModel(10, 1, Short.MAX_VALUE, 1);
        NoN.setModel(snm);
        // The options window receives this frame, and its fields are filled in at the end of the
        // constructor.
        ow = new OptionWindow(this);
        af = new AboutForm();
        multilabel = false;
        // Five slots, matching numRuns at most 5 from the relation-type combo (index 4 plus 1).
        models = new HashMap[5];
        currentRun = 0;
        LabelTechnique.setEnabled(false);
        ComboTechniques.setEnabled(false);
        CancelRC.setEnabled(false);
        // Cross-validation as its button sets it, with the fold combo (2 folds) enabled.
        jRadioButton2.setSelected(true);
        Fold.setEnabled(true);
        result="";
        // Sized for ten folds, the most that sampling or the fold combo produce.
        traintest = new FastVector[NUMBER_OF_CV_FOLDS];
        oldDatasetLoaded = false;
        ECdone = false;
        
        // This chooser is never shown; it is used only to obtain the working directory as a
        // string, which becomes the default for the dataset dialogs and for saving sets.
        JFileChooser Path = new JFileChooser();
        Path.setCurrentDirectory(new File("."));
        Path.setDialogTitle("Directory to save labels, training and test data files");
        Path.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        ow.defaultDirectory = Path.getCurrentDirectory().toString();
        
        // Option defaults: 100 classifier iterations, 10 neighbours for pnumNeighborPRN, and 50
        // for pnumNeighborWNB, which becomes the classifier's maxNumNeighbors.
        ow.pmaxIteration = 100;
        ow.pnumNeighborPRN = 10;
        ow.pnumNeighborWNB = 50;
    }

    
    /** inner class to verify the input */
    private class NumberInputVerifier extends InputVerifier {
        /** verify the input */
        public boolean verify(JComponent input) {
            // Accepts only text that parses as an int, e.g. "12" or "-3". "5.0", an empty field or
            // a non-text component fail, and Swing then keeps focus in the field until the value
            // is fixed.
            if (input instanceof JTextComponent) {
                try{
		    Integer.parseInt(((JTextComponent)input).getText());
                    return true;
                } catch(Exception e){
                    return false;
                }
            }
            return false;
        }
    }
    
    /**
     * inner class to handle the display of the icon
     */
    private class ImageElement extends Canvas {
        /** Name of the file (also searched in the classpath) */
        protected String bilddatei;
        /** The loaded image */
        protected Image bild1;
        /** Creates a new instance of ImageElement */
        public ImageElement(String datei) {
                // The image is loaded before the canvas is sized from its width and height.
                // ImageIO.read returns a fully decoded image, so both are known at once.
                bilddatei = datei;
                loadImage();
            // The image must be 'touched' for the size to be set
            setSize(bild1.getWidth(this), bild1.getHeight(this));
        }	// end ImageElement()
        /** Load the image (from the jar file) */
        private void loadImage() {
            getToolkit ();
        try {
                 // The name is resolved against the classpath root, so the image can sit inside
                 // the jar.
                 URL u = getClass ().getClassLoader ().getResource (bilddatei);
                 bild1 = ImageIO.read (u);
             } catch (IOException ex) {
                 ex.printStackTrace ();
             } // end catch / try
       } // end loadImage
        /** Paint and draw the image */
        public void paint(Graphics g) {
              // The image is drawn at the origin; the canvas was sized to the image, so it fills
              // the canvas exactly.
              g.drawImage(bild1, 0, 0, this);
          } // end paint
    } // end class ImageElement
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        FusionMethod = new javax.swing.ButtonGroup();
        layoutStyle1 = new org.jdesktop.layout.LayoutStyle();
        looOrCv = new javax.swing.ButtonGroup();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton4 = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        jTextField3 = new javax.swing.JTextField();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox<>();
        jCheckBox1 = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList<>();
        jButton5 = new javax.swing.JButton();
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel10 = new javax.swing.JLabel();
        jTextField4 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jTextField2 = new javax.swing.JTextField();
        jButton6 = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jCheckBox2 = new javax.swing.JCheckBox();
        jComboBox3 = new javax.swing.JComboBox<>();
        jTextField5 = new javax.swing.JTextField();
        jButton11 = new javax.swing.JButton();
        jPanelRC = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        DatasetPath = new javax.swing.JTextField();
        Browse = new javax.swing.JButton();
        jPanelUserConf = new javax.swing.JPanel();
        CheckMultiLabel = new javax.swing.JCheckBox();
        jLabelThreshold = new javax.swing.JLabel();
        Threshold = new javax.swing.JTextField();
        CheckRunEnsemble = new javax.swing.JCheckBox();
        Fold = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        NoN = new javax.swing.JSpinner();
        LabelNoRT = new javax.swing.JLabel();
        NumberOfRelationTypes = new javax.swing.JComboBox<>();
        ComboTechniques = new javax.swing.JComboBox<>();
        LabelTechnique = new javax.swing.JLabel();
        saveDatasets = new javax.swing.JCheckBox();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        ClassifierList = new javax.swing.JList<>();
        jStartButton = new javax.swing.JButton();
        CancelRC = new javax.swing.JButton();
        oldData = new javax.swing.JCheckBox();
        jPanelEC = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        Voting = new javax.swing.JRadioButton();
        Stacking = new javax.swing.JRadioButton();
        labelMultilabel = new javax.swing.JLabel();
        labelThreshold = new javax.swing.JLabel();
        labelNumRTypes = new javax.swing.JLabel();
        labelNumFolds = new javax.swing.JLabel();
        labelNumNeighbors = new javax.swing.JLabel();
        labelClassifier = new javax.swing.JLabel();
        labelDataset = new javax.swing.JLabel();
        infoMultilabel = new javax.swing.JLabel();
        infoThreshold = new javax.swing.JLabel();
        infoNumRTypes = new javax.swing.JLabel();
        infoNumFolds = new javax.swing.JLabel();
        infoNumNeighbors = new javax.swing.JLabel();
        infoCurrentRun = new javax.swing.JLabel();
        infoClassifier = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        infoDataset = new javax.swing.JLabel();
        jStartButton2 = new javax.swing.JButton();
        CancelEC = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        ResultText = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        xMediaImagePanel = new java.awt.Panel();
        jMenuBar = new javax.swing.JMenuBar();
        jMenuFile = new javax.swing.JMenu();
        jFileSave = new javax.swing.JMenuItem();
        jFilePreferences = new javax.swing.JMenuItem();
        jFileExit = new javax.swing.JMenuItem();
        jMenuHelp = new javax.swing.JMenu();
        jHelpAbout = new javax.swing.JMenuItem();

        // Closing is handled by formWindowClosing, which exits the JVM, so Swing itself takes no
        // action on close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("RelEns 1.0");
        setResizable(false);
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // Forwards focus to the options window while it is showing; see formWindowGainedFocus.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
                formWindowGainedFocus(evt);
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jTabbedPane.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jTabbedPane.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        // Registered before any tab is added. Adding the first tab selects it and fires this
        // listener with jPanel4, which takes the non-ensemble branch; that branch does nothing
        // while ECdone is false.
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });

	// Steps 2 and 3 start disabled: tryStep2 enables step 2, and Step3Init enables step 3. All
	// widgets already exist here because every constructor at the top of this method has run.
	setStep2Enabled(false);
	setStep3Enabled(false);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Step 1: Load data"));
        jPanel6.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabel4.setText("Timeseries data");

        jButton4.setText("file ...");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabel9.setText("Meta data");

        jButton8.setText("file ...");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        // Start calls tryStep2 directly and needs only the time-series file. Choosing both files
        // reaches the same method through tryStep2Precheck.
        jButton9.setText("Start");
        jButton9.setToolTipText("click here to start the evaluation");
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Labels sit in the first column, the two path fields in the second, and the file buttons
        // in the third; Start sits beside the time-series button and spans both rows vertically.
        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jLabel9))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jTextField3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .add(jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jButton4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButton9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                    .add(jButton8))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel4)
                            .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButton4))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel9)
                            .add(jTextField3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jButton8)))
                    .add(jButton9))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Step 2: Parameter Settings and Distance Map Creation"));
        jPanel5.setEnabled(false);
        jLabel7.setText("Distance Measure");

        // The selected item's string is passed to setDistanceValueOnGUI, both by this listener and
        // by tryStep2, so these texts are what the configuration receives.
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Dynamic Time Warping", "Euclidian Distance" }));
        jComboBox2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox2ActionPerformed(evt);
            }
        });

        jCheckBox1.setText("use lower bounds, if possible");
        jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("available parameters")));
        // Placeholder until tryStep2 installs a MyListModel of the parsed headers. The step-2
        // button refuses to start unless at least one entry is selected.
        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "<no parameters>" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jList1.setToolTipText("select one or more parameters that should be extracted");
        jScrollPane3.setViewportView(jList1);

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
        );
        // The label comes from getStartProcessLabel, the same text used when a run is cancelled or
        // the data is reset.
        jButton5.setMnemonic('p');
        jButton5.setText(getStartProcessLabel());
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jButton5.getAccessibleContext().setAccessibleName("start parsing process");
        jLabel10.setText("Number of neighbours to get");
        jTextField4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Starts at PREPROCESSING_DEFAULT_NUMBER_OF_NEIGHBOURS, i.e. "5".
        jTextField4.setText(Integer.toString(PREPROCESSING_DEFAULT_NUMBER_OF_NEIGHBOURS));
        // Keeps focus in the field while its text is not an int, so invalid text is normally
        // caught here before howManyNeighboursToGet reads it.
        jTextField4.setInputVerifier(new NumberInputVerifier());
        // Parsed into the static XmlExport.threshold each time step 2 starts; text that does not
        // parse stops the start with a message.
        jTextField6.setText("0.0");
        jLabel11.setText("thresh");
        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
                                .add(jLabel10)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jTextField4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE))
                            .add(jPanel5Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jCheckBox1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jTextField6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(jLabel7)
                        .add(18, 18, 18)
                        .add(jComboBox2, 0, 184, Short.MAX_VALUE))
                    .add(jPanel5Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jProgressBar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5Layout.createSequentialGroup()
                                .add(23, 23, 23)
                                .add(jButton5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 238, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jComboBox2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(jTextField4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(jTextField6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jButton5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Step 3: Save results"));
        jPanel8.setEnabled(false);
        jLabel6.setText("Output directory");

        jButton6.setText("...");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jLabel8.setText("Filename Pattern");

        jButton7.setText("save file(s)");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton10.setText("proceed ...");
        jButton10.setToolTipText("click to proceed with Relational classification");
        jButton10.setEnabled(false);

        jCheckBox2.setText("overwrite");
        jCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // Items come from XmlExport.getConverter(), and jButton7ActionPerformed casts the selected
        // one to DistanceToSimilarityConversion.
        jComboBox3.setModel(new javax.swing.DefaultComboBoxModel<>(XmlExport.getConverter()));

        // The pattern text is handed to both FileCallback and the export configuration on each
        // save; the "?" button shows a panel about these options.
        jTextField5.setText("%P_%M_%D");
        jTextField5.setEnabled(false);

        jButton11.setText("?");
        jButton11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanel8Layout.createSequentialGroup()
                        .add(jTextField5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 148, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButton11)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jCheckBox2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 47, Short.MAX_VALUE)
                        .add(jButton7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 129, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel8Layout.createSequentialGroup()
                        .add(jTextField2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButton6)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jComboBox3, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(jButton6)
                    .add(jComboBox3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTextField2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jButton10)
                    .add(jButton7)
                    .add(jTextField5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButton11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jCheckBox2)))
        );
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(25, Short.MAX_VALUE))
        );
        // Tabs are added in the order feature extraction, relational classification, ensemble
        // classification; jTabbedPaneStateChanged tells the ensemble tab apart by its panel,
        // jPanelEC.
        jTabbedPane.addTab("Feature extraction ", jPanel4);

        jLabel1.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabel1.setText(" Data set");

        DatasetPath.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        DatasetPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DatasetPathActionPerformed(evt);
            }
        });
        // Every key release toggles Start on whether the trimmed path is empty.
        DatasetPath.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                DatasetPathKeyReleased(evt);
            }
        });

        Browse.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        Browse.setMnemonic('B');
        Browse.setText("Browse");
        Browse.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        Browse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BrowseActionPerformed(evt);
            }
        });

        jPanelUserConf.setBorder(javax.swing.BorderFactory.createTitledBorder(" User configuration "));
        jPanelUserConf.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        CheckMultiLabel.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        CheckMultiLabel.setText("Classification contains multi-label problem");
        CheckMultiLabel.setBorder(null);
        CheckMultiLabel.setMargin(new java.awt.Insets(0, 0, 0, 0));
        CheckMultiLabel.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                CheckMultiLabelStateChanged(evt);
            }
        });
        CheckMultiLabel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                CheckMultiLabelItemStateChanged(evt);
            }
        });

        jLabelThreshold.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabelThreshold.setText("Threshold");
        jLabelThreshold.setEnabled(false);
        Threshold.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        Threshold.setEnabled(false);
        CheckRunEnsemble.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        CheckRunEnsemble.setText("Run Emsemble classification afterwards");
        CheckRunEnsemble.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        CheckRunEnsemble.setMargin(new java.awt.Insets(0, 0, 0, 0));
        CheckRunEnsemble.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                CheckRunEnsembleStateChanged(evt);
            }
        });
        CheckRunEnsemble.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                CheckRunEnsembleItemStateChanged(evt);
            }
        });

        Fold.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        // The code derives the count as index plus 2, e.g. index 3 ("5") gives 5 folds, so the
        // items must stay in this order starting at "2".
        Fold.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "2", "3", "4", "5", "6", "7", "8", "9", "10" }));
        Fold.setEnabled(false);
        jLabel3.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabel3.setText("Number of folds for cross-validation");
        jLabel5.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabel5.setText("Number of neighbors");
        jLabel5.setEnabled(false);
        NoN.setEnabled(false);
        LabelNoRT.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        LabelNoRT.setText("Number of relation types");
        LabelNoRT.setEnabled(false);
        // Index 0 is blank and means no count chosen, which blocks an ensemble start. Index i
        // gives numRuns i+1, e.g. "3" at index 2 gives 3.
        NumberOfRelationTypes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "", "2", "3", "4", "5" }));
        NumberOfRelationTypes.setEnabled(false);
        NumberOfRelationTypes.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                NumberOfRelationTypesItemStateChanged(evt);
            }
        });

        ComboTechniques.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        // RunRelationalClassification maps the index to a suffix: 0 "_Logistic", 1
        // "_LinearRegression", 2 "_SVM", 3 "_DT", so the item order must match that switch.
        ComboTechniques.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Logistic Regression", "Linear Regression", "Support Vector Machine", "Decision Tree" }));
        LabelTechnique.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        LabelTechnique.setText("Technique");
        saveDatasets.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        saveDatasets.setText("Save test and training sets");
        saveDatasets.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        saveDatasets.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Both radio buttons share one group, so exactly one sampling mode is selected; the
        // constructor selects cross-validation.
        looOrCv.add(jRadioButton1);
        jRadioButton1.setFont(new java.awt.Font("SansSerif", 0, 12));
        jRadioButton1.setText("Leave-One-Out");
        jRadioButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        looOrCv.add(jRadioButton2);
        jRadioButton2.setFont(new java.awt.Font("SansSerif", 0, 12));
        jRadioButton2.setText("Cross-Validation");
        jRadioButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelUserConfLayout = new org.jdesktop.layout.GroupLayout(jPanelUserConf);
        jPanelUserConf.setLayout(jPanelUserConfLayout);
        jPanelUserConfLayout.setHorizontalGroup(
            jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelUserConfLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelUserConfLayout.createSequentialGroup()
                        .add(17, 17, 17)
                        .add(jLabelThreshold)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(Threshold, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelUserConfLayout.createSequentialGroup()
                        .add(CheckMultiLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(276, 276, 276))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelUserConfLayout.createSequentialGroup()
                        .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelUserConfLayout.createSequentialGroup()
                                .add(jRadioButton1)
                                .add(28, 28, 28)
                                .add(jRadioButton2))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelUserConfLayout.createSequentialGroup()
                                .add(CheckRunEnsemble)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanelUserConfLayout.createSequentialGroup()
                                .add(LabelNoRT)
                                .add(14, 14, 14)
                                .add(NumberOfRelationTypes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelUserConfLayout.createSequentialGroup()
                                .add(jLabel3)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 29, Short.MAX_VALUE)
                                .add(Fold, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanelUserConfLayout.createSequentialGroup()
                                .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                                .add(41, 41, 41)
                                .add(NoN, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelUserConfLayout.createSequentialGroup()
                                .add(LabelTechnique)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(ComboTechniques, 0, 202, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelUserConfLayout.createSequentialGroup()
                                .add(saveDatasets)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 101, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(265, 265, 265))))
        );

        // Linking widths makes the two labels equally wide, so their combos line up.
        jPanelUserConfLayout.linkSize(new java.awt.Component[] {LabelNoRT, jLabel3}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        jPanelUserConfLayout.setVerticalGroup(
            jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelUserConfLayout.createSequentialGroup()
                .add(CheckMultiLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabelThreshold)
                    .add(Threshold, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jRadioButton1)
                    .add(jRadioButton2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(CheckRunEnsemble)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LabelNoRT)
                    .add(NumberOfRelationTypes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(Fold, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(NoN, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelUserConfLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(LabelTechnique)
                    .add(ComboTechniques, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(saveDatasets)
                .addContainerGap())
        );
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(" Classifier "));
        jPanel1.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        ClassifierList.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        ClassifierList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                ClassifierListValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(ClassifierList);
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Start stays disabled until the dataset path field holds text or a dataset is chosen.
        jStartButton.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jStartButton.setMnemonic('a');
        jStartButton.setText("Start");
        jStartButton.setToolTipText("Start classifyng");
        jStartButton.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jStartButton.setEnabled(false);
        jStartButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jStartButtonActionPerformed(evt);
            }
        });

        CancelRC.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        CancelRC.setMnemonic('C');
        CancelRC.setText("Cancel");
        CancelRC.setToolTipText("Stop classifying");
        CancelRC.setEnabled(false);
        CancelRC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelRCActionPerformed(evt);
            }
        });

        oldData.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        oldData.setText("Open and work with existing datasets");
        oldData.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        oldData.setMargin(new java.awt.Insets(0, 0, 0, 0));
        oldData.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                oldDataStateChanged(evt);
            }
        });
        oldData.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                oldDataItemStateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanelRCLayout = new org.jdesktop.layout.GroupLayout(jPanelRC);
        jPanelRC.setLayout(jPanelRCLayout);
        jPanelRCLayout.setHorizontalGroup(
            jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelRCLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelRCLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(oldData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 232, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(jPanelRCLayout.createSequentialGroup()
                            .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(jPanelUserConf, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 306, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(jStartButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(CancelRC, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(jPanelRCLayout.createSequentialGroup()
                            .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 57, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(DatasetPath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 474, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(Browse, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .add(23, 23, 23))
        );
        jPanelRCLayout.setVerticalGroup(
            jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelRCLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(DatasetPath, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(Browse))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(oldData)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelUserConf, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelRCLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jStartButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(CancelRC))
                .addContainerGap())
        );
        jTabbedPane.addTab("Relational classification", jPanelRC);

        jPanelEC.setEnabled(false);
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("User's configuration"));
        jPanel2.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Fusion method"));
        jPanel3.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        // Voting and Stacking share one group; Voting is preselected, and
        // jStartButton2ActionPerformed treats anything but Voting as Stacking.
        FusionMethod.add(Voting);
        Voting.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        Voting.setSelected(true);
        Voting.setText("Voting");
        Voting.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Voting.setMargin(new java.awt.Insets(0, 0, 0, 0));
        FusionMethod.add(Stacking);
        Stacking.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        Stacking.setText("Stacking");
        Stacking.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        Stacking.setMargin(new java.awt.Insets(0, 0, 0, 0));
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(Stacking)
                    .add(Voting))
                .addContainerGap(87, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(Voting)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(Stacking)
                .addContainerGap(43, Short.MAX_VALUE))
        );
        labelMultilabel.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelMultilabel.setText("   Multilabel:");
        labelThreshold.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelThreshold.setText("   Threshold");
        labelNumRTypes.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelNumRTypes.setText("   Number of relation types");
        labelNumFolds.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelNumFolds.setText("   Number of folds");
        labelNumNeighbors.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelNumNeighbors.setText("   Number of neighbors");
        labelClassifier.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelClassifier.setText(" Classifier:");
        labelDataset.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        labelDataset.setText(" Dataset:");
        // The "jLabel…" texts below are placeholders; jTabbedPaneStateChanged replaces them every
        // time the ensemble tab is opened.
        infoMultilabel.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoMultilabel.setText("jLabel2");
        infoThreshold.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoThreshold.setText("jLabel4");
        infoNumRTypes.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoNumRTypes.setText("jLabel6");
        infoNumFolds.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoNumFolds.setText("jLabel7");
        infoNumNeighbors.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoNumNeighbors.setText("jLabel8");
        infoCurrentRun.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoCurrentRun.setText("jLabel9");
        infoClassifier.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoClassifier.setText("jLabel10");
        jLabel2.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jLabel2.setText(" Current run:");
        infoDataset.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        infoDataset.setText("jLabel4");
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(labelMultilabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(labelThreshold, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(labelNumNeighbors, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(labelNumFolds, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(labelNumRTypes, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(infoThreshold)
                            .add(infoNumRTypes)
                            .add(infoNumFolds)
                            .add(infoNumNeighbors)
                            .add(infoMultilabel)))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(infoCurrentRun))
                    .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(labelClassifier)
                            .add(labelDataset)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(74, 74, 74)
                                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(infoClassifier)
                                    .add(infoDataset)))))
                )
                .addContainerGap(240, Short.MAX_VALUE))
        );
        jPanel2Layout.linkSize(new java.awt.Component[] {jLabel2, labelClassifier, labelDataset}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(labelMultilabel)
                            .add(infoMultilabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(infoThreshold)
                            .add(labelThreshold))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(infoNumRTypes)
                            .add(labelNumRTypes))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(infoNumFolds)
                            .add(labelNumFolds))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(infoNumNeighbors)
                            .add(labelNumNeighbors)))
                    .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(infoCurrentRun))
                .add(20, 20, 20)
                .add(labelClassifier)
                .add(5, 5, 5)
                .add(infoClassifier)
                .add(2, 2, 2)
                .add(labelDataset)
                .add(8, 8, 8)
                .add(infoDataset)
                .add(42, 42, 42))
        );
        jStartButton2.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jStartButton2.setText("Start");
        jStartButton2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jStartButton2.setEnabled(false);
        jStartButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jStartButton2ActionPerformed(evt);
            }
        });

        CancelEC.setText("Cancel");
        CancelEC.setEnabled(false);
        // The ensemble runs on startThread too, so the relational cancel stops it as well.
        CancelEC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelRCActionPerformed(evt);
            }
        });
        org.jdesktop.layout.GroupLayout jPanelECLayout = new org.jdesktop.layout.GroupLayout(jPanelEC);
        jPanelEC.setLayout(jPanelECLayout);
        jPanelECLayout.setHorizontalGroup(
            jPanelECLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanelECLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelECLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanelECLayout.createSequentialGroup()
                        .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelECLayout.createSequentialGroup()
                        .add(jStartButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(CancelEC, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(217, 217, 217)))
                )
        );
        jPanelECLayout.setVerticalGroup(
            jPanelECLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelECLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanelECLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jStartButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(CancelEC))
                .addContainerGap())
        );
        jTabbedPane.addTab("Ensemble classification", jPanelEC);

        // ResultText is a static field, so this assignment also decides which area
        // ResultTextHandler writes to.
        ResultText.setColumns(20);
        ResultText.setEditable(false);
        ResultText.setLineWrap(true);
        ResultText.setRows(5);
        jScrollPane2.setViewportView(ResultText);
        jButton1.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jButton1.setMnemonic('S');
        jButton1.setText("Save");
        jButton1.setToolTipText("Save to text file");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jButton2.setMnemonic('l');
        jButton2.setText("Clear");
        jButton2.setToolTipText("Clear result");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(new java.awt.Font("MS Sans Serif", 0, 12));
        jButton3.setMnemonic('x');
        jButton3.setText("Exit");
        jButton3.setToolTipText("Exit Application");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The logo is loaded from the classpath by ImageElement.
        xMediaImagePanel.add(new ImageElement("images/logo_xmedia_vertical.jpg"));
        org.jdesktop.layout.GroupLayout xMediaImagePanelLayout = new org.jdesktop.layout.GroupLayout(xMediaImagePanel);
        xMediaImagePanel.setLayout(xMediaImagePanelLayout);
        xMediaImagePanelLayout.setHorizontalGroup(
            xMediaImagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 76, Short.MAX_VALUE)
        );
        xMediaImagePanelLayout.setVerticalGroup(
            xMediaImagePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 335, Short.MAX_VALUE)
        );
        jMenuFile.setMnemonic('F');
        jMenuFile.setFont(new java.awt.Font("Tahoma", 0, 12));
        jMenuFile.setLabel("File");
        // Ctrl+S runs the same save as the Save button.
        jFileSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.KeyEvent.CTRL_MASK));
        jFileSave.setActionCommand("Item");
        jFileSave.setLabel("Save");
        jFileSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFileSaveActionPerformed(evt);
            }
        });

        jMenuFile.add(jFileSave);

        jFilePreferences.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.KeyEvent.CTRL_MASK));
        jFilePreferences.setText("Preferences ...");
        jFilePreferences.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFilePreferencesActionPerformed(evt);
            }
        });

        jMenuFile.add(jFilePreferences);

        // Alt+F4 runs the same exit as the Exit button.
        jFileExit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.KeyEvent.ALT_MASK));
        jFileExit.setActionCommand("Exit");
        jFileExit.setLabel("Exit");
        jFileExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFileExitActionPerformed(evt);
            }
        });

        jMenuFile.add(jFileExit);

        jMenuBar.add(jMenuFile);

        jMenuHelp.setMnemonic('A');
        jMenuHelp.setText("About");
        jMenuHelp.setFont(new java.awt.Font("Tahoma", 0, 12));
        jHelpAbout.setText("About");
        jHelpAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jHelpAboutActionPerformed(evt);
            }
        });

        jMenuHelp.add(jHelpAbout);

        jMenuBar.add(jMenuHelp);

        setJMenuBar(jMenuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(xMediaImagePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jButton2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 289, Short.MAX_VALUE)
                        .add(jButton3)
                        .addContainerGap())
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE))
            )
        );
        layout.linkSize(new java.awt.Component[] {jButton1, jButton2, jButton3}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jTabbedPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 410, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE)
                    .add(xMediaImagePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jButton3))
                .add(11, 11, 11))
        );
        // pack sizes the frame to its preferred size, which setResizable(false) keeps fixed.
        pack();
    }//GEN-END:initComponents

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
        
        Fold.setEnabled(false);
        
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton2ActionPerformed
        Fold.setEnabled(true);
    }//GEN-LAST:event_jRadioButton2ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton11ActionPerformed
        
        // The help panel is built once and reused by every later dialog.
        if (howToUseFileOptionsWhileStoringResultsPanel == null) {
            howToUseFileOptionsWhileStoringResultsPanel = new FeatureSavePanel();
        }
        // The dialog is modal, so setVisible below blocks until it closes.
        JDialog dialog = new JDialog(this, "How to use options", true);
        dialog.add(howToUseFileOptionsWhileStoringResultsPanel);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        // The dialog is handed to the panel before it is shown, because setVisible on a modal
        // dialog does not return until the dialog closes.
        howToUseFileOptionsWhileStoringResultsPanel.setDialog(dialog);
        dialog.setVisible(true);
    }//GEN-LAST:event_jButton11ActionPerformed

    /**
     * Records whether the exporter logged anything at WARNING or above during one save. Nothing is
     * buffered, so close and flush do nothing.
     */
    private class WarningHandler extends Handler{
	boolean wasWarning=false;
	/**
	 * @see java.util.logging.Handler#close()
	 */
	public void close() throws SecurityException {}
	/**
	 * @see java.util.logging.Handler#flush()
	 */
	public void flush() {}
	/**
	 * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
	 */
	public void publish(LogRecord record) {
	    // Levels are compared by intValue: WARNING (900) and SEVERE (1000) set the flag, while
	    // INFO (800) and below do not.
	    if(record.getLevel().intValue() >= Level.WARNING.intValue()){
		wasWarning=true;
	    }
	}
	private boolean wasWarning(){
	    return wasWarning;
	}

    }
    /**
     * Waits for an XmlExport thread to finish, then reports warnings and restores the step-3
     * buttons that jButton7ActionPerformed disabled.
     */
    private class SaveReady extends Thread{
	XmlExport tar;
	public SaveReady(XmlExport writer){
	    tar = writer;
	}
	/**
	 * @see java.lang.Thread#run()
	 */
	public void run() {
	    // No Runnable target was given, so super.run() does nothing and the real work follows.
	    super.run();
	    try{
		// Blocks until the writer ends. An interrupt ends the wait early, and the cleanup below
		// runs anyway.
		tar.join();
	    }
	    catch(InterruptedException ex){
	    }
	    // Reads the handler through the field wh; while the save button is disabled no second save
	    // can replace it.
	    if(wh.wasWarning()){
		JOptionPane.showMessageDialog(null, "One or more warnings(s) and/or error(s) have occured. Please check the logs.", "critical", JOptionPane.ERROR_MESSAGE);
	    }
	    jButton6.setEnabled(true);
	    jButton7.setEnabled(true);
	    jButton7.setText("save file(s)");
	    // Removes the counter from the logger named after XmlExport's class, so it does not count
	    // records from later saves.
	    Logger.getLogger(XmlExport.class.getName()).removeHandler(wh);
	}
	
    }
    private Thread saveWaiter;
    private FeatureSavePanel howToUseFileOptionsWhileStoringResultsPanel;
    private WarningHandler wh;
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // A new writer and configuration are built on every press, combining the output directory,
        // the last distance map and the data host.
        XmlExport writer = new XmlExport();
	XmlExport.XmlExportConfiguration config;
	// The callback is bound to the directory chosen with jButton6 and also receives the
	// configuration and the filename pattern.
	FileCallback fc = new FileCallback(preprocessingSaveDirectory );
	config = new XmlExport.XmlExportConfiguration(fc, lastResult, mth);
        // Callback and configuration refer to each other, and both receive the pattern text.
        fc.setExportConfig(config);
	fc.setFileNamePattern(jTextField5.getText());
	// Invalid neighbour text falls back to 5 with a dialog and a logged warning; see
	// howManyNeighboursToGet.
	config.setNeighboursToGet(howManyNeighboursToGet());
	config.setFilenamePattern(jTextField5.getText());
	config.setShouldOverwriteExistingFiles(jCheckBox2.isSelected());
	// The selected converter is cast to DistanceToSimilarityConversion, the type of the items
	// supplied by XmlExport.getConverter().
	config.setDistanceConverter((DistanceToSimilarityConversion)jComboBox3.getSelectedItem());
	writer.setExportConfiguration(config);
	// The counter is attached to the exporter's logger before the writer starts, so warnings
	// logged early in the export are not missed.
	wh = new WarningHandler();
	XmlExport.addHandler(wh);
	// The waiter is bound to this writer and restores the buttons once it finishes.
	saveWaiter = new SaveReady(writer);
	jButton7.setText("saving ...");
	jButton6.setEnabled(false);
	jButton7.setEnabled(false);
	// The writer starts before its waiter, so the waiter's join waits for a running thread instead
	// of returning at once.
	writer.start();
	saveWaiter.start();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
	tryStep2();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Single source of the step-2 button's idle label, used at creation, on cancel and after a
     * reset.
     */
    private String getStartProcessLabel(){
	return "Start parsing process";
    }
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
	// Opens the chooser at the last metadata file, or else in the time-series file's directory.
	String oldfile = step1MetadataFilename;
	// e.g. "/data/ts.csv" gives "/data/.", which preselects the directory /data.
	if(oldfile==null && step1TimeSeriesFilename!=null){
	    oldfile = step1TimeSeriesFilename.substring(0,step1TimeSeriesFilename.lastIndexOf(File.separator))
		+ File.separator + ".";
	}
	// openFile returns null on cancel, and the method then changes nothing.
	final File filename = openFile(oldfile,"please select the file which consists of metadata");
	if(filename==null){
	    return;
	}
	setMetadataFileToWorkWith(filename);
    }//GEN-LAST:event_jButton8ActionPerformed
    /**
     * Waits for a step-2 worker to end and, unless it was cancelled, publishes its map and enables
     * step 3.
     */
    private class Step3Init extends Thread{
	Thread tar;
	public Step3Init(Thread target){
	    tar = target;
	}
	public void run(){
	    super.run();
	    try{
		// Returns once the worker ends, whether it completed or reacted to an interrupt.
		tar.join();
	    }
	    catch(InterruptedException ex){
		// we're being cancelled; the exception has cleared the flag tested below
		return;
	    }
	    // Catches an interrupt that arrives after join has returned but before the result is taken
	    // over.
	    if(isInterrupted()){
		return;
	    }
	    // s3i is cleared first so that the step-2 button starts a new run instead of offering to
	    // cancel.
	    s3i = null;
	    // The creator is saved here because initialisePreprocessingThread replaces
	    // preprocessingDistanceMapCreator with a fresh one.
	    lastResult = preprocessingDistanceMapCreator;
	    //re-init for following tries
	    initialisePreprocessingThread();
	    // The button now starts another run over the same data and configuration, and the earlier
	    // map stays in lastResult until the next run completes.
	    jButton5.setText("Completed. Start another process");
	    setStep3Enabled(true);
	}
    }
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
	// A non-null watcher means a run is active, so the press is read as a cancel request.
	if(s3i!=null){
	    int choice = JOptionPane.showConfirmDialog(this
		, "do you want to cancel the operation?"
		, "abort"
		, JOptionPane.YES_NO_OPTION);
	    switch(choice){
		case JOptionPane.YES_OPTION:
		    // The confirm dialog is modal, and the watcher may finish and clear s3i while it is
		    // open, hence the second check.
		    if(s3i == null){
			return;
		    }
		    // The watcher is interrupted first so that it returns without taking over the result
		    // or enabling step 3; the worker is interrupted next.
		    s3i.interrupt();
		    preprocessingWorkerThread.interrupt();
		    if(s3i!=null){
			try{
			    // Waits for the watcher so that it cannot enable step 3 after this method has
			    // disabled it.
			    s3i.join();
			}
			catch(InterruptedException ex){
			    //nothing to do here
			}
		    }
		    jButton5.setText(getStartProcessLabel());
		    jButton5.setEnabled(true);
		    setStep3Enabled(false);
		    // Cleared so that the next press starts a new run.
		    s3i = null;
		    //re-init for following tries
		    try{
			// Waits for the interrupted worker to end before initialisePreprocessingThread
			// replaces it with a new thread and creator.
			preprocessingWorkerThread.join();
		    }
		    catch(InterruptedException ex){
			//nothing to do here 
		    }
		    initialisePreprocessingThread();
		    return;
		case JOptionPane.NO_OPTION:
		default:
		    return;
	    }
	}
	assert s3i==null;
	// With no parameter selected, nothing starts.
	if(jList1.getSelectedIndices().length <=0){
	    JOptionPane.showMessageDialog(this, "please select at least one parameter");
	    return;
	}
	try{
	    // Stored in the static XmlExport.threshold, e.g. "0.25" gives 0.25; text such as "abc"
	    // stops the start with a message.
	    XmlExport.threshold = Double.parseDouble(jTextField6.getText());
	}
	catch(NumberFormatException e){
	    JOptionPane.showMessageDialog(this, "please enter a number as threshold");
	    return;
	}
	// The selected header names become the parameter set, with duplicates collapsed by the
	// HashSet.
	HashSet<String> values = new HashSet<String>();
	ListModel lm = jList1.getModel();
	for(int i : jList1.getSelectedIndices()){
	    values.add((String)lm.getElementAt(i));
	}
	// The watcher is created around the worker before the worker starts, but started after it:
	// joining a thread not yet started returns at once. preprocessingWorkerThread is replaced
	// once the work completes or is cancelled.
	s3i = new Step3Init(preprocessingWorkerThread);
	// Parameters must be in the configuration before the worker starts, since the creator was
	// given this configuration object.
	preprocessingConfiguration.setParameters(values);
	jButton5.setText("stop");
	// The worker starts before its watcher; the watcher was created earlier, but joining a thread
	// that has not started would return at once.
	preprocessingWorkerThread.start();
	s3i.start();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
	// preprocessingConfiguration exists once tryStep2 has run; before that this checkbox is
	// disabled by setStep2Enabled(false).
	preprocessingConfiguration.setLowerBoundsOnGUI(jCheckBox1.isSelected());
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    private void jComboBox2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox2ActionPerformed
	// The configuration receives the item's display string, e.g. "Dynamic Time Warping".
	preprocessingConfiguration.setDistanceValueOnGUI(jComboBox2.getSelectedItem().toString());
    }//GEN-LAST:event_jComboBox2ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed

	// Starts the chooser in the time-series file's directory, e.g. "/data/ts.csv" gives "/data/.";
	// step 3 can only be enabled after that file was chosen.
	String oldfile = step1TimeSeriesFilename.substring(0,step1TimeSeriesFilename.lastIndexOf(File.separator))
		+ File.separator + ".";
	JFileChooser jfc = new JFileChooser();
	jfc.setSelectedFile(new File(oldfile));
	jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	jfc.setMultiSelectionEnabled(false);
	jfc.setDialogTitle("Please select output directory");
	final int result = jfc.showSaveDialog(this);
	File selected = jfc.getSelectedFile();
	// Only approval stores the directory and enables saving; cancelling leaves both unchanged.
	switch(result){
	    case JFileChooser.APPROVE_OPTION:
	    	preprocessingSaveDirectory = selected;
		try {
		    jTextField2.setText(selected.getCanonicalPath());
		} catch (IOException ex) {
		    ex.printStackTrace();
		}
	        jButton7.setEnabled(true);
		break;
	}
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * A TextHandler for the logging Stuff (Handler class) 
     */
    public static class ResultTextHandler extends Handler{
	/**
	 * One shared formatter for every handler, in the default date-time style of the locale current
	 * when the class loads.
	 */
	private static DateFormat df = DateFormat.getDateTimeInstance();
	public ResultTextHandler(){}
	public void close(){
	}
	/**
	 * @see java.util.logging.Handler#flush()
	 */
	public void flush() {}
	/**
	 * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
	 */
	public void publish(LogRecord rec) {
	    // ResultText is null until a window's initComponents has created it, and records published
	    // before then are dropped.
	    if(ResultText!=null){
	        final Level recLevel = rec.getLevel();
		// Records below INFO, such as FINE, are dropped; INFO, WARNING and SEVERE are shown.
		if(recLevel.intValue() < Level.INFO.intValue()){
		    return;
		}
		
	        // Each line reads "<date time>: (<localized level>) <message>", ending in a newline.
	        final String toWrite = df.format(new Date(rec.getMillis()))
	    		+": ("
	        	+ rec.getLevel().getLocalizedName()
	        	+") "
	        	+ rec.getMessage()+"\n";
	        ResultText.append(toWrite);
	        // Moving the caret to the last character scrolls the area to the end; the text is
	        // never empty here because a line was just appended.
	        ResultText.setCaretPosition(ResultText.getText().length()-1);
	    }
	}
    }

    
    
    /**
     * Reads the neighbour count from jTextField4, e.g. "7" gives 7; text that does not parse gives
     * 5 after a warning dialog.
     */
    private int howManyNeighboursToGet(){
	int ret=0;
	try{
	    ret = Integer.parseInt(jTextField4.getText());
	}
	catch(NumberFormatException e){
	    // e.g. "abc" yields the message that "abc" could not be interpreted and that 5 is used
	    // instead.
	    String message = "\""+jTextField4.getText()+"\" could not be interpretated as a valid number of neighbours to use. Using "
		+PREPROCESSING_DEFAULT_NUMBER_OF_NEIGHBOURS+" instead.";
	    JOptionPane.showMessageDialog(this, message, "minor error", JOptionPane.WARNING_MESSAGE);
	    // At WARNING level the message also reaches the result area and, with file logging,
	    // mainWindow.xml.
	    activityLogger.log(Level.WARNING, message);
	    ret = PREPROCESSING_DEFAULT_NUMBER_OF_NEIGHBOURS;
	}
	return ret;
    }

    /**
     * Canonical paths of the chosen step-1 files; null until chosen. Their directories seed the
     * other choosers, and tryStep2 parses them.
     */
    private String step1TimeSeriesFilename = null;
    private String step1MetadataFilename = null;

    /**
     * Shows a single-file open dialog with a filter for the parsable extensions and returns the
     * chosen file, or null for any result other than approval.
     */
    private File openFile(String oldpath, String title){
	JFileChooser jfc = new JFileChooser();
	// A null path opens the chooser at its default directory.
	if(oldpath!=null){
	    jfc.setSelectedFile(new File(oldpath));
	}
	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	jfc.setMultiSelectionEnabled(false);
	jfc.setDialogTitle(title);
	// The filter accepts .xls, .do and .csv files. Every other file is hidden unless the user
	// switches the filter.
	String[] excel = {"xls","do"};
	ExampleFileFilter ff = new ExampleFileFilter(excel,"Excel-sheets");
	ff.addExtension("csv");
	ff.setDescription("parsable TimeSeries-files");
	jfc.setFileFilter(ff);
	final int result = jfc.showOpenDialog(this);
	File selected = jfc.getSelectedFile();
	// Cancel and error both return null, so callers only need one check.
	switch(result){
	    case JFileChooser.APPROVE_OPTION:
		break;
	    default:
		return null;
	}
	return selected;
    }
    
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
	// Mirrors jButton8ActionPerformed: opens at the last time-series file, or else in the metadata
	// file's directory.
	String oldfile = step1TimeSeriesFilename;
	if(oldfile==null && step1MetadataFilename!=null){
	    oldfile = step1MetadataFilename.substring(0,step1MetadataFilename.lastIndexOf(File.separator))
		+ File.separator + ".";
	}
	final File filename = openFile(oldfile,"please select the file containing timeSeries data");
	if(filename==null){
	    return;
	}
	setTimeSeriesFileToWorkWith(filename);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jFileSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFileSaveActionPerformed
	// The menu item reuses the Save button's handler.
	jButton1ActionPerformed(evt);
    }//GEN-LAST:event_jFileSaveActionPerformed

    private void jHelpAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jHelpAboutActionPerformed
        af.setVisible(true);
    }//GEN-LAST:event_jHelpAboutActionPerformed

    private void oldDataItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_oldDataItemStateChanged

        // Both loaded flags are reset on every toggle, so switching modes always requires loading
        // again.
        oldDatasetLoaded = false;
	orgDatasetLoaded=false;
        if (oldData.isSelected()) {
            oldDataset = true;
	    // Saved sets are loaded as they are, so saving them again is disabled.
	    saveDatasets.setSelected(false);
	    saveDatasets.setEnabled(false);
	    // The prompt is non-empty and setText fires no key event, so Start keeps its previous
	    // state.
	    DatasetPath.setText("Please select directory containing datasets");
        } else {
	    oldDataset=false;
            CheckMultiLabel.setEnabled(true);
            Fold.setEnabled(true);
	    // Resets the combo to "2", matching numFolds = 2 below.
	    Fold.setSelectedIndex(0);
	    numFolds = 2;
	    saveDatasets.setEnabled(true);
	    DatasetPath.setText("");
	    // The field was just cleared, so this always disables Start.
	    if(DatasetPath.getText().trim().equals("")) jStartButton.setEnabled(false);
	    
	}

    }//GEN-LAST:event_oldDataItemStateChanged

    private void CheckMultiLabelItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_CheckMultiLabelItemStateChanged
        // Ticked enables the threshold field and sets multilabel; unticked also clears the field
        // so no stale value is parsed later.
        if (CheckMultiLabel.isSelected()) {
            Threshold.setEnabled(true);
            jLabelThreshold.setEnabled(true);
            multilabel = true;
        } else {
            Threshold.setEnabled(false);
	    Threshold.setText("");
            jLabelThreshold.setEnabled(false);
            multilabel = false;
        }
    }//GEN-LAST:event_CheckMultiLabelItemStateChanged

    
    
    private void oldDataStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_oldDataStateChanged

    }//GEN-LAST:event_oldDataStateChanged

    
    private void CancelRCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelRCActionPerformed
        // The job is cancelled only from the event thread; any other caller just gets a console
        // message.
        if (!SwingUtilities.isEventDispatchThread())
        {
            System.out.println("StopThread: Not Event Dispatch Thread \n");
            return;
        }
        
        // The note is appended to the accumulated text so that later updates keep it.
        result = result + "\n Operation canceled \n";
        ResultText.setText(result);
        // Interruption is cooperative: the run stops at its next isInterrupted check, unless a
        // call it is inside reacts to interrupts sooner.
        if (startThread!=null && startThread.isAlive()) startThread.interrupt();
        
    }//GEN-LAST:event_CancelRCActionPerformed

    private void CheckRunEnsembleItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_CheckRunEnsembleItemStateChanged
        // setSelectedIndex(0) may fire NumberOfRelationTypesItemStateChanged, which sets numRuns
        // to 1; assigning numRuns = 0 afterwards undoes that.
        currentRun=0;
        NumberOfRelationTypes.setSelectedIndex(0);
        numRuns=0;
        if (CheckRunEnsemble.isSelected())
        {
            LabelNoRT.setEnabled(true);
            NumberOfRelationTypes.setEnabled(true);
        }
        else
        {
            LabelNoRT.setEnabled(false);
            NumberOfRelationTypes.setEnabled(false);
            // Unticking also restores the multi-label controls that the first ensemble run locked.
            CheckMultiLabel.setEnabled(true);
            Threshold.setEnabled(true);
        }
    }//GEN-LAST:event_CheckRunEnsembleItemStateChanged

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Writes the full result area to a user-chosen text file.
        JFileChooser SaveTo = new JFileChooser();
        
        SaveTo.setCurrentDirectory(new File("."));
        SaveTo.setDialogTitle("Save as");
        
        try
        {
            switch (SaveTo.showSaveDialog(null)){
                
                case JFileChooser.APPROVE_OPTION:
                    try
                    {
                        BufferedWriter output;
                        File file = new File(SaveTo.getSelectedFile().getAbsolutePath());
                        // FileWriter replaces an existing file of that name without asking.
                        output = new BufferedWriter(new FileWriter(file));
                        output.write(ResultText.getText());
                        output.close();
                    }
                    catch(IOException ex)
                    {
                        ex.printStackTrace();
                    }
                    break;
                case JFileChooser.CANCEL_OPTION:
                    break;
                // Reached for JFileChooser.ERROR_OPTION.
                default:
                    JOptionPane.showMessageDialog(null, "A file I/O error occured");
            }
        } catch (HeadlessException ex){
            JOptionPane.showMessageDialog(null, "An error occured");
            ex.printStackTrace();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Both the accumulator and the area are cleared, because runs rewrite the area from
        // result.
        result="";
        ResultText.setText("");
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        System.exit(0);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void NumberOfRelationTypesItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_NumberOfRelationTypesItemStateChanged
        // e.g. "3" at index 2 gives numRuns 3; the blank index 0 gives 1.
        numRuns = NumberOfRelationTypes.getSelectedIndex()+1;
        // Keeps currentRun within the new count, e.g. 4 stored runs and a new choice of 3 gives
        // currentRun 3.
        if (numRuns < currentRun) { currentRun = numRuns;}
    }//GEN-LAST:event_NumberOfRelationTypesItemStateChanged

    private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneStateChanged
        String th;
        // Opening the ensemble tab refreshes its summary from the relational tab's controls; any
        // other tab goes to the reset branch.
        if(jTabbedPane.getSelectedComponent().equals(jPanelEC))
        {
            try { 
                // A valid value is shown normalised, e.g. "0.50" as "0.5".
                th = Double.toString(Double.parseDouble(Threshold.getText().trim()));
            }catch(NumberFormatException ex){
                // Non-numeric text shows a hint, and an empty field shows "N.a".
                if(Threshold.getText().trim().length() != 0 ) th = "Please check values of threshold"; else th = "N.a";
            }
            
            infoThreshold.setText(th);
            
            if(RCmultilabel)
            {
                infoMultilabel.setText("Yes");
                labelThreshold.setEnabled(true);
                infoThreshold.setText(th);
                infoThreshold.setEnabled(true);
            }
            else
            {
                infoMultilabel.setText("No");
                labelThreshold.setEnabled(false);
                infoThreshold.setEnabled(false);
            }
            
            // Shows index plus 1, so the blank choice appears as 1.
            infoNumRTypes.setText(Integer.toString(NumberOfRelationTypes.getSelectedIndex()+1));
            
            if(NumberOfRelationTypes.isEnabled())
            {
                labelNumRTypes.setEnabled(true);
                infoNumRTypes.setEnabled(true);
            }
            else
            {
                labelNumRTypes.setEnabled(false);
                infoNumRTypes.setEnabled(false);
            }
            
            // Same index-plus-2 rule as numFolds, e.g. index 0 shows 2.
            infoNumFolds.setText(Integer.toString(Fold.getSelectedIndex()+2));
            infoNumNeighbors.setText(NoN.getValue().toString());
            
            if(NoN.isEnabled())
            {
                labelNumNeighbors.setEnabled(true);
                infoNumNeighbors.setEnabled(true);
            }
            else
            {
                labelNumNeighbors.setEnabled(false);
                infoNumNeighbors.setEnabled(false);
            }
            
            // e.g. "2 of 3" after two of three planned runs.
            infoCurrentRun.setText(Integer.toString(currentRun) +" of "+ numRuns);
            if(CheckRunEnsemble.isSelected()) infoCurrentRun.setEnabled(true);
            else infoCurrentRun.setEnabled(false);
                
            infoClassifier.setText(ClassifierList.getSelectedValue().toString());
            infoDataset.setText(DatasetPath.getText());
            
            // Start is enabled only when every planned run is stored, e.g. 2 of 3 keeps it off.
            // With 0 of 0 it is enabled as well.
            if(currentRun == numRuns) jStartButton2.setEnabled(true);
            else jStartButton2.setEnabled(false);
            
        }
        else
        {
            //user wants to go back to step RC, if EC was done before, reset ensemble configuration
            if(ECdone)
            {
                // Resets the whole ensemble series and unlocks the multi-label controls; stored
                // models are later overwritten from slot 0.
                CheckRunEnsemble.setSelected(false);
                LabelNoRT.setEnabled(false);
                NumberOfRelationTypes.setEnabled(false); 
                CheckMultiLabel.setEnabled(true);
                Threshold.setEnabled(true);
                currentRun = 0;
                numRuns = 0;
                ECdone = false;
            }
            
        }
        
    }//GEN-LAST:event_jTabbedPaneStateChanged

    private void jStartButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jStartButton2ActionPerformed
        
        // Writes the run header into result before the worker starts, so it appears above the
        // scores.
        jStartButton2.setText("Running...");
        result =  result + "\n ENSEMBLE CLASSIFICATION: ";
        result = result + "\n Number of relation types: " + numRuns;
        if (Voting.isSelected()) result = result + "\n Fusion method: Voting\n";
        else  result = result + "\n Fusion method: Stacking\n";
        result = result + "------------------------------------------------\n";
        result = result + " running ...";
        ResultText.setText(result);
        
        jStartButton2.setEnabled(false);
        CancelEC.setEnabled(true);
        
        // Runs on startThread, so either Cancel button can interrupt it.
        RunEnsembleClassification();
    }//GEN-LAST:event_jStartButton2ActionPerformed

    private void CheckRunEnsembleStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_CheckRunEnsembleStateChanged
    }//GEN-LAST:event_CheckRunEnsembleStateChanged

    private void jFilePreferencesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFilePreferencesActionPerformed
        ow.setVisible(true);
    }//GEN-LAST:event_jFilePreferencesActionPerformed

    private void formWindowGainedFocus(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowGainedFocus
        // Keeps the options window in front while it is showing, since clicking the main window
        // would otherwise cover it.
        if (ow.isShowing())ow.requestFocus();
    }//GEN-LAST:event_formWindowGainedFocus

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
       
    }//GEN-LAST:event_formFocusGained

    private void DatasetPathKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_DatasetPathKeyReleased
	// Start is enabled exactly when the trimmed path is non-empty.
	if(DatasetPath.getText().trim().equals("")) jStartButton.setEnabled(false);
	else jStartButton.setEnabled(true);
    }//GEN-LAST:event_DatasetPathKeyReleased

    /**
     * Ends the JVM, stopping worker threads along with it.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        System.exit(0);
    }//GEN-LAST:event_formWindowClosing

    private void jStartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jStartButtonActionPerformed
        
        // In existing-dataset mode with nothing loaded yet, the field is treated as the directory
        // of saved sets, and set1.xml must exist in it.
        if (oldDataset && !oldDatasetLoaded){
		// e.g. "/sets" is checked as "/sets/set1.xml".
		File f = new File(DatasetPath.getText() +System.getProperty("file.separator")+"set1.xml");
		if(!f.exists()){
			JOptionPane.showMessageDialog(null, "Failed loading datasets, please check again");
		  return;
		
		}else{
		  // A failed load leaves the flag false, and the start ends here.
		  oldDatasetLoaded = loadDatasetsFromDirectory(DatasetPath.getText().trim());
		  if(!oldDatasetLoaded) return;
		}
		
	}
        //check if user has given a valid threshold
            if (!oldDataset) {
                // New datasets: the threshold stays 0 unless multilabel is set.
                threshold = 0;
                // An ensemble series needs a relation-type count; the blank entry at index 0
                // counts as none.
                if(CheckRunEnsemble.isSelected() && NumberOfRelationTypes.getSelectedIndex() == 0) { JOptionPane.showMessageDialog(null, "Please, select number of relation types", "Classifier", JOptionPane.INFORMATION_MESSAGE);
                       	return;
                }
                // A multi-label run needs a numeric threshold, e.g. "0.3"; anything else stops the
                // start.
                if (multilabel) {    
                    try {
                        threshold = Double.parseDouble(Threshold.getText().trim());
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, "Please, re-check threshold value", "Classifier", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
                //disable the multi-label settings, if CheckRunEnsemble is selected and it's the first run
                if(CheckRunEnsemble.isSelected() && numRuns > 0 && currentRun == 0) {
                    CheckMultiLabel.setEnabled(false); 
                    Threshold.setEnabled(false);
                }
            }else{// working with existing datasets
		// Existing datasets need both the saved sets and the original dataset file chosen.
		if(oldDatasetLoaded == false){
			JOptionPane.showMessageDialog(null, "Directory containing old datasets has not been loaded, please try again", "Classifier", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if(!orgDatasetLoaded){
			JOptionPane.showMessageDialog(null, "Original dataset has not been loaded, please try again", "Classifier", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The mode read from the saved sets decides whether a threshold is required.
		if(RCmultilabel){
			 try {
                        threshold = Double.parseDouble(Threshold.getText().trim());
			 } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null, "Please, re-check threshold value", "Classifier", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
		}
	    }
        
        // The label shows progress until the worker sets it back to "Start".
        jStartButton.setText("Running ...");
        result =  result + "\n RELATIONAL CLASSIFICATION: \n";
        result = result + " Classifier: " + ClassifierList.getSelectedValue().toString();
        // The technique appears only when the combo is enabled, which is the case for WeightedAvg.
        if(ComboTechniques.isEnabled())
        {
            result = result + " (" + ComboTechniques.getSelectedItem().toString() + ")";
        }
        ResultText.setText(result);
        ResultText.setCaretPosition(ResultText.getText().length()-1);
        
        // Start is disabled for the run; the worker re-enables it on every path it takes when it
        // ends.
        jStartButton.setEnabled(false);
        CancelRC.setEnabled(true);
        
        RunRelationalClassification();
    }//GEN-LAST:event_jStartButtonActionPerformed

    private void BrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BrowseActionPerformed
        // Existing-dataset mode first asks for the directory of saved sets and then goes on to ask
        // for the original dataset file; once the sets are loaded, only the file is asked for.
        if ((oldDataset && !oldDatasetLoaded)){
            JFileChooser DatasetPathFC = new JFileChooser();
            DatasetPathFC.setCurrentDirectory(new File(ow.defaultDirectory));
            DatasetPathFC.setDialogTitle("Select directory");
            DatasetPathFC.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            try {
                // On cancel getSelectedFile returns null, so toString throws NullPointerException,
                // and the catch treats that as cancel.
                DatasetPathFC.showOpenDialog(null);
                DatasetPath.setText(DatasetPathFC.getSelectedFile().toString());
                jStartButton.setEnabled(true);
            }catch(NullPointerException ex){
                jStartButton.setEnabled(false);
                return;
            }
            // The directory must contain set1.xml, the first file written when sets are saved.
            File f = new File(DatasetPathFC.getSelectedFile().toString() +System.getProperty("file.separator")+"set1.xml");
            if(!f.exists()){
                JOptionPane.showMessageDialog(null, "Failed loading datasets, please check again");
                jStartButton.setEnabled(false);
                return;
                
            }else{
                
                // Reads set1.xml up to setN.xml, with N taken from the first file.
                oldDatasetLoaded = loadDatasetsFromDirectory(DatasetPathFC.getSelectedFile().toString());
                if(!oldDatasetLoaded){
                    JOptionPane.showMessageDialog(null, "Training/Test sets have not been loaded. Please try again");
                    return;
                }
                JOptionPane.showMessageDialog(null, "Training/Test sets have been loaded. Please load original dataset");
            }
            
        }
        
        // Both modes ask for the dataset file here; in existing-dataset mode it is the original
        // dataset the saved sets belong to.
        JFileChooser DatasetPathFC = new JFileChooser();
        DatasetPathFC.setCurrentDirectory(new File("."));
        DatasetPathFC.setDialogTitle("Path to dataset file");
        DatasetPathFC.setFileSelectionMode(JFileChooser.FILES_ONLY);
        try  {
            DatasetPathFC.showOpenDialog(null);
            DatasetPath.setText(DatasetPathFC.getSelectedFile().toString());
            jStartButton.setEnabled(true);
        }catch (NullPointerException ex){
            // On cancel Start keeps the state the current path text implies.
            if(DatasetPath.getText().trim().equals("")) jStartButton.setEnabled(false);
	    else jStartButton.setEnabled(true);
	    return;
        } 
	// The original file counts as loaded only when the saved sets were loaded first.
	if(oldDatasetLoaded)orgDatasetLoaded = true;
        
    }//GEN-LAST:event_BrowseActionPerformed

    private void jFileExitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFileExitActionPerformed
        System.exit(0);
    }//GEN-LAST:event_jFileExitActionPerformed

    private void ClassifierListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_ClassifierListValueChanged
        // The spinner matters only for PRN2Hop, whose neighbour count is read at run time.
        if (ClassifierList.getSelectedValue().toString() == "PRN2Hop") {
            NoN.setEnabled(true);
            jLabel5.setEnabled(true);
        } else {
            NoN.setEnabled(false);
            jLabel5.setEnabled(false);
        }
        // The technique combo's enabled state is what decides, in RunRelationalClassification,
        // whether a technique suffix is added.
        if (ClassifierList.getSelectedValue().toString() == "WeightedAvg") {
            LabelTechnique.setEnabled(true);
            ComboTechniques.setEnabled(true);
        } else {
            LabelTechnique.setEnabled(false);
            ComboTechniques.setEnabled(false);
        }

    }//GEN-LAST:event_ClassifierListValueChanged

    
    private void CheckMultiLabelStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_CheckMultiLabelStateChanged
    }//GEN-LAST:event_CheckMultiLabelStateChanged

    private void DatasetPathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DatasetPathActionPerformed
    }//GEN-LAST:event_DatasetPathActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // A failure to set the look and feel is ignored and the default one is used.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        
        } catch (Exception e) {
            
        }
        
        // Fixes the default locale before any window is built.
        Locale.setDefault(Locale.US);
        
        // The window is created and shown on the event thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainWindow().setVisible(true);
            }
        });
    }
    
    /**
     * Returns the path of a file chosen in a dialog opened in the working directory; on cancel
     * getSelectedFile returns null and toString throws NullPointerException to the caller.
     */
    public String FileBrowse(String title)
    {
        JFileChooser DatasetPathFC = new JFileChooser();
        DatasetPathFC.setCurrentDirectory(new File("."));
        DatasetPathFC.setDialogTitle(title);
        DatasetPathFC.setFileSelectionMode(JFileChooser.FILES_ONLY);
        DatasetPathFC.showOpenDialog(null);
        return DatasetPathFC.getSelectedFile().toString();
    }
    
    public void RunRelationalClassification()
    {
        // Must be called on the event thread; elsewhere it only prints a message and starts
        // nothing.
        if (!SwingUtilities.isEventDispatchThread())
        {
            System.out.println("StartThread: Not Event Dispatch Thread \n");
            return;
        }
        
        // The work runs on startThread. Each early exit restores Start and Cancel itself, and
        // every other path reaches the reset after the catch blocks.
        Runnable run = new Runnable() {
            public void run() {
                try 
                {
                    
                    // The dataset file is parsed again on every run, also in existing-dataset
                    // mode, where it is the original file.
                    xmlfilter = new XMLFilter(new FileInputStream(new File(DatasetPath.getText())));
                    
		    if(!oldDataset){
			  // e.g. index 3 gives 4 folds; leave-one-out later overrides this with 2.
			  numFolds = Fold.getSelectedIndex()+2;
			  // New datasets take the multi-label mode from the checkbox.
			  if (multilabel) xmlfilter.multilabel = true;
			  else xmlfilter.multilabel = false;
			  if (Thread.currentThread().isInterrupted())
			  {
			      jStartButton.setEnabled(true);
			      jStartButton.setText("Start");
			      CancelRC.setEnabled(false);
			      return;
			  }
			  
			  // After start() the filter's labels, graph, type and weights are read by sampling
			  // and the classifier.
			  xmlfilter.start();
			  // Sampling works on the filter's labels, graph and type.
			  Sampling s = new Sampling(xmlfilter.labels, xmlfilter.graph,xmlfilter.type); 
			  if(jRadioButton1.isSelected()){
			      // Leave-one-out produces one training and one test set, stored as two folds.
			      s.leaveOneOut();
			      traintest[0] = s.train;
			      traintest[1] = s.test;
			      numFolds = 2;
			  }else{
			      if(jRadioButton2.isSelected()){
				  // All ten slots are filled whatever numFolds is; only the first numFolds are
				  // used.
				  s.split_sample(numFolds); 
				  traintest[0] = s.set1;
				  traintest[1] = s.set2;
				  traintest[2] = s.set3;
				  traintest[3] = s.set4;
				  traintest[4] = s.set5;
				  traintest[5] = s.set6;
				  traintest[6] = s.set7;
				  traintest[7] = s.set8;
				  traintest[8] = s.set9;
				  traintest[9] = s.set10;
			     }
			  }
		    }else{
			// Existing datasets keep the folds read from disk and only need the original file
			// parsed.
			if(!orgDatasetLoaded){
				JOptionPane.showMessageDialog(null, "Original dataset has not been loaded, please try again");
				return;
			}
			// The mode comes from the saved sets, not from the checkbox.
			xmlfilter.multilabel = RCmultilabel;
			xmlfilter.start();
		    }
                    
                    
                    if (Thread.currentThread().isInterrupted()) {
                        jStartButton.setEnabled(true);
                        jStartButton.setText("Start");
                        CancelRC.setEnabled(false);
                        return;
                    }

                    // The classifier is built on the parsed graph, labels and type, and stays in
                    // acm for the ensemble tab.
                    acm = new Acmclassifier(xmlfilter.graph, false, xmlfilter.labels,xmlfilter.type);
                    // Iteration and neighbour limits come from the options window.
                    acm.maxIterations = ow.pmaxIteration;
                    acm.maxNumNeighbors = ow.pnumNeighborWNB;
                    if (Thread.currentThread().isInterrupted())
                    {
                        jStartButton.setEnabled(true);
                        jStartButton.setText("Start");
                        CancelRC.setEnabled(false);
                        return;
                    }
                    
                    result = result + " \n User Configuration: \n";
                    result = result + " Dataset file: " + DatasetPath.getText() + "\n";
                    result = result + " Dataset size: " + acm.dataSetSize + "\n";
                    result = result + " Number of folds: " + numFolds + "\n";
                    result = result + " Number of edges in graph: " + xmlfilter.graph.numEdges() + "\n";
                    // Only PRN2Hop takes the spinner's neighbour count.
                    if (ClassifierList.getSelectedValue().toString()== "PRN2Hop") {
                        acm.neighb = Integer.parseInt(NoN.getValue().toString());
                        System.out.println(acm.neighb);
                        result = result + " Number of neighbors: " + acm.neighb + "\n";
                    }
                    if(!oldDataset){
                        if (saveDatasets.isSelected()){
                            // Asks for a subdirectory of ow.defaultDirectory to hold the sets.
                            String directory = JOptionPane.showInputDialog(" Enter a directory name for data sets:");
                            File f = new File(ow.defaultDirectory +System.getProperty("file.separator")+directory);
                            // Repeats while the path exists. An empty name resolves to the default
                            // directory itself, which exists, hence the "empty" prompt.
                            while (f.exists()) {
                                if (directory.equals("")) {
                                    directory = JOptionPane.showInputDialog(" Directory name should not be empty, please enter a name: ");
                                } else {
                                    directory = JOptionPane.showInputDialog(" Directory already exists, please enter another name: ");
                                }
                                f = new File(ow.defaultDirectory +System.getProperty("file.separator")+directory);
                            }
                            // Files are written only for a non-blank name.
                            if ((directory != null) && (directory.trim().length() > 0)) {
                                try{
                                    f = new File(ow.defaultDirectory +System.getProperty("file.separator")+directory);
                                    f.mkdir();
                                   
                                    // Writes set1.xml up to setN.xml, e.g. 5 folds give set1.xml
                                    // to set5.xml, the names loadDatasetsFromDirectory reads back.
                                    for(int i=1; i <= numFolds; i++){
                                        DataSetHelper.saveTrainTest(traintest[i-1], ow.defaultDirectory +System.getProperty("file.separator")+directory+System.getProperty("file.separator") + "set"+i+".xml", multilabel, numFolds,xmlfilter.type); 
                                    }
                                    
                                }catch(IOException ex){
                                    JOptionPane.showMessageDialog(null, " Failed to write datasets");
                                    result = result + " Failed to write datasets" + "\n";
                                }
                                result = result + " Data sets are saved to " + ow.defaultDirectory + System.getProperty("file.separator")+ directory +":\n" ;
                            }
                            
                        }
                    }//end saving dataset

                    result = result + "------------------------------------------------\n";
                    result = result + " running ...";
                       
                    ResultText.setText(result);
                    ResultText.setCaretPosition(ResultText.getText().length()-1);

                    if (Thread.currentThread().isInterrupted())
                        {
                            jStartButton.setEnabled(true);
                            jStartButton.setText("Start");
                            CancelRC.setEnabled(false);
                            return;
                        }
                        
                    // Edge weights collected by the parser are passed to the evaluation.
                    HashMap weights = xmlfilter.weights;
                    String alg = ClassifierList.getSelectedValue().toString();
                    // The suffix is added only when the combo is enabled, e.g. WeightedAvg with
                    // index 2 gives "WeightedAvg_SVM".
                    if(ComboTechniques.isEnabled())
                    {
                        //if a score combination technique is selected alg will end with name of the technique
                        switch(ComboTechniques.getSelectedIndex())
                        {
                            //logistic regression
                            case 0:
                                alg = alg + "_Logistic";
                                break;
                            //Linear Regression
                            case 1:
                                alg = alg + "_LinearRegression";
                                break;
                            //support vector machine
                            case 2:
                                alg = alg + "_SVM";
                                break;
                            //decision tree
                            case 3:
                                alg = alg + "_DT";
                                break;
                                
                            //nothing to append
                            default:
                     
                        }
                    }
                    // Multi-label runs pass the threshold and report recall, precision and F1;
                    // single-label runs report accuracy.
                    if(multilabel) {
                        acm.evaluateMultiLabel(alg, numFolds, xmlfilter.labels, traintest, weights, threshold);
                       
                        if (Thread.currentThread().isInterrupted())
                        {
                            jStartButton.setEnabled(true);
                            jStartButton.setText("Start");
                            CancelRC.setEnabled(false);
                            return;
                        }
                        result = result + " Done \n";
                        result = result + " Recall: " + acm.recall + "\n";
                        result = result + " Precision: " + acm.precision +"\n";
                        result = result + " F1: " + acm.f1 + "\n";
                    }
                    else
                    {
                        // Note the argument order here, with numFolds first, unlike the
                        // multi-label call.
                        acm.evaluate(numFolds,alg, xmlfilter.labels, traintest, weights);
                        if (Thread.currentThread().isInterrupted())
                        {
                            jStartButton.setEnabled(true);
                            jStartButton.setText("Start");
                            CancelRC.setEnabled(false);
                            return;
                        }
                        result = result + " Done \n";
                        result = result + " Accuracy: " + acm.acc + "\n";
                        
                    }
                    
                    if (Thread.currentThread().isInterrupted())
                    {
                        jStartButton.setEnabled(true);
                        jStartButton.setText("Start");
                        CancelRC.setEnabled(false);
                        return;
                    }
                    //saving models, if necessary
                    if (currentRun < numRuns)
                    {
                        
                        // Stores this run's probabilities for the ensemble, e.g. with numRuns 3
                        // the runs fill models[0], models[1], models[2].
                        models[currentRun] = acm.probabilities;
                        
                        currentRun++;
                        // The mode of the stored runs is recorded for the ensemble tab and the
                        // ensemble run.
                        RCmultilabel = multilabel;
                        System.out.println(" DEBUG: " + currentRun +" " + numRuns +"\n");
                        // After the last planned run the multi-label controls, locked at the first
                        // run, are unlocked again.
                        if (currentRun == numRuns){
                            CheckMultiLabel.setEnabled(true);
                            Threshold.setEnabled(true);
                        }
                    }else{
                        //if num of runs in ensemble classification < numRuns - currentRun
                        if(currentRun >= numRuns && numRuns > 0){
                            result = result + "\n Number of relation types = " + numRuns;
                            result = result + "\n Ensemble classification will be performed only with the number selected.\n";

                        }
                    }//end saving models for ensemble classification

                    ResultText.setText(result);
                    jStartButton.setText("Start");
                    ResultText.setCaretPosition(ResultText.getText().length()-1);
                    ClassifierList.requestFocus();

                } catch (SAXException ex) {
                    ex.printStackTrace();
                    System.out.println(" Exception: " + ex.toString());
                    result = result + "\n Failed: " + ex + "\n";
                } catch (ParserConfigurationException ex) {
                    ex.printStackTrace();
                    result = result + "\n Failed: " + ex + "\n";
                } catch (IOException ex) {
                    ex.printStackTrace();
                    result = result + "\n Failed: " + ex + "\n";
                } catch (OutOfMemoryError ex) {//Handle OutOfMemory errors
		    // Out of memory resets the buttons here and returns, skipping the common reset below.
		    JOptionPane.showMessageDialog(null, "Out of memory, please increase maximum heap size for JVM by -Xmx option");
		    System.out.println(" Out of memory");
		    result =  result + "\n Out of memory\n";
		    ResultText.setText(result);
		    ResultText.setCaretPosition(ResultText.getText().length()-1);
		    jStartButton.setEnabled(true);
		    jStartButton.setText("Start");
		    CancelRC.setEnabled(false);
		    
                    // startThread is the current thread, so this sets its own interrupt flag.
                    startThread.interrupt();
		    System.gc();
		    
		    ex.printStackTrace();
		    return;
		
		 } catch (Exception ex){
                    System.out.println(" Exception");
                    ex.printStackTrace();
                    result = result + "\n Failed: " + ex + "\n";
                }
                // A failed run shows its error and gives the button back.
                ResultText.setText(result);
                ResultText.setCaretPosition(ResultText.getText().length()-1);
                // Reached after a successful run too, since the try body ends without returning.
                jStartButton.setText("Start");
                jStartButton.setEnabled(true);
                CancelRC.setEnabled(false);
                System.gc();
            }
        };
        // Requests garbage collection before the next run allocates its data.
        System.gc();
        
       // The new thread replaces startThread, so Cancel targets this run.
       startThread = new Thread(run);
       startThread.start();
    }
     
    public void RunEnsembleClassification()
    {
        // Must be called on the event thread, like RunRelationalClassification.
        if (!SwingUtilities.isEventDispatchThread())
            {
                System.out.println("StartThread: Not Event Dispatch Thread \n");
                return;
            }
            
        
        Runnable run = new Runnable() {
            public void run() {
                try 
                {
                                    
                    // Cleared at the start and set again at the end, whether the run succeeded or
                    // failed.
                    ECdone = false;
                    // Copies the first currentRun models, e.g. 3 stored runs give an array of 3.
                    HashMap[] hm = new HashMap[currentRun];
                    for (int i=0; i < currentRun; i++) {
                        hm[i] = models[i];               
                    }
                    
                    if (Thread.currentThread().isInterrupted())
                    {
                        jStartButton2.setEnabled(true);
                        jStartButton2.setText("Start");
                        CancelEC.setEnabled(false);
                        return;
                    }
                    
                    // The fusion method and the recorded multi-label mode choose one of four
                    // combinations.
                    if (Voting.isSelected()) {                        
                        if(RCmultilabel) {

                            // Multi-label voting reports micro-averaged recall, precision and F1.
                            acm.combineModelsVotingMulti(numFolds, threshold, hm, traintest);
                            if (Thread.currentThread().isInterrupted())
                            {
                                jStartButton2.setEnabled(true);
                                jStartButton2.setText("Start");
                                CancelEC.setEnabled(false);
                                return;
                            }
                            result = result + " Done \n";
                            result = result + " Recall: " + acm.micro_recall + "\n"; 
                            result = result + " Precision: " + acm.micro_precision +"\n";
                            result = result + " F1: " + acm.micro_f1 + "\n";
                        } else {
                            acm.combineModelsVoting(hm, numFolds, traintest);
                            if (Thread.currentThread().isInterrupted())
                            {
                                jStartButton2.setEnabled(true);
                                jStartButton2.setText("Start");
                                CancelEC.setEnabled(false);
                                return;
                            }
                            result = result + " Done \n";
                            result = result + " Accuracy: " + acm.acc + "\n";
                            result = result + " Recall: " + acm.recall + "\n"; 
                            result = result + " Precision: " + acm.precision +"\n";
                            result = result + " F1: " + acm.f1 + "\n";
                        }    
                    } else {    
                        
                        // Stacking follows the same split by multi-label mode as voting.
                        if (RCmultilabel)
                        {
                            acm.evaluateWithStackingMulti(numFolds,hm, threshold, traintest);
                            if (Thread.currentThread().isInterrupted())
                            {
                                jStartButton2.setEnabled(true);
                                jStartButton2.setText("Start");
                                CancelEC.setEnabled(false);
                                return;
                            }
			    result = result + " Done \n";
                            result = result + " Recall: " + acm.micro_recall + "\n"; 
                            result = result + " Precision: " + acm.micro_precision +"\n";
                            result = result + " F1: " + acm.micro_f1 + "\n";
                        }else{
                        
                            acm.evaluateWithStacking(numFolds, hm, traintest);
                            if (Thread.currentThread().isInterrupted())
                            {
                                jStartButton2.setEnabled(true);
                                jStartButton2.setText("Start");
                                CancelEC.setEnabled(false);
                                return;
                            }
			    result = result + " Done \n";
                            result = result + " Accuracy: " + acm.acc + "\n";
                            result = result + " Recall: " + acm.recall + "\n"; 
                            result = result + " Precision: " + acm.precision +"\n";
                            result = result + " F1: " + acm.f1 + "\n";
                        }
                    }
                    
                        
                } catch(InterruptedException ex){
                    // The combine methods can throw InterruptedException, and a cancel that lands
                    // inside them ends up here.
                    ex.printStackTrace();
                    System.out.println(" Thread interupted");
                    System.gc();
                } catch(OutOfMemoryError err){
		    // Out of memory reports and returns, leaving Start and Cancel as they were.
		    JOptionPane.showMessageDialog(null, "Out of memory, please increase maximum heap size for JVM by -Xmx option");
		    System.out.println(" Out of memory");
		    result = result + " Out of memory\n";
		    ResultText.setText(result);
		    ResultText.setCaretPosition(ResultText.getText().length()-1);
		    System.gc();
		    err.printStackTrace();
		    return;
                 } catch (Exception ex) {
                    ex.printStackTrace();
                }
           
                // Shows the scores and gives the button back after success, interruption or an
                // exception.
                ResultText.setText(result);
                ResultText.setCaretPosition(ResultText.getText().length()-1);
                jStartButton2.setEnabled(true);
                jStartButton2.setText("Start");
                CancelEC.setEnabled(false);
                // Marks the series done, so leaving this tab resets the ensemble settings.
                ECdone = true;
                
                System.gc();
            }
        };
        System.gc();
        // Shows a dialog for any exception that no code catches.
        class defaultHandler implements Thread.UncaughtExceptionHandler{
                      public void uncaughtException(Thread t, Throwable e){
			   JOptionPane.showMessageDialog(null, " Unexpected exception has occurred");
		      }
                       
        }
        defaultHandler eh = new defaultHandler();
        startThread = new Thread(run); 
        // Installed JVM-wide as the default handler, so it covers every thread without its own
        // handler, and each ensemble start replaces the previous one.
        Thread.setDefaultUncaughtExceptionHandler(eh);
        startThread.start();
    }
     
    /**
     * Loads saved fold sets set1.xml up to setN.xml from a directory into traintest and locks the
     * multi-label and fold controls to what they contain; returns false on any read failure.
     */
    public boolean loadDatasetsFromDirectory(String pDirectory){
	    // Already loaded sets are not read again, so this call returns at once.
	    if(oldDatasetLoaded) return true;

	    // One reader is reused for every file, with filePath and type reset before each read.
	    ReadXMLTraintest r  = new ReadXMLTraintest();
	    // When no filter exists yet, one is built on the directory's set1.xml and assumed
	    // homogenous, so the set reader knows the graph type.
	    if (xmlfilter == null) {
		      try {
			  xmlfilter = new XMLFilter(new FileInputStream(new File(pDirectory, "set1.xml")));
		      } catch (FileNotFoundException ex) {
			  ex.printStackTrace();
			  return false;
		      }
	      xmlfilter.type = "homogenous";
	    }//end if xmlfilter is null
	    // set1.xml also carries the mode and the fold count used for the remaining files.
	    r.filePath = pDirectory + System.getProperty("file.separator")+ "set1.xml";
	    r.type = xmlfilter.type;
	    try{
		r.start();
	    }catch(IOException ex){
		    JOptionPane.showMessageDialog(null, "Failed to access datasets");
		    return false;
	    }catch(ParserConfigurationException ex){
		    JOptionPane.showMessageDialog(null, "");
		    return false;
	    } catch (SAXException ex) {
		JOptionPane.showMessageDialog(null, "");
		return false;
	    }

	    // The mode read from the files drives both the run-time flag and the recorded ensemble
	    // mode.
	    multilabel = r.multilabel;
	    RCmultilabel = r.multilabel;
	    r.type = xmlfilter.type;
	    // r.numFolds must lie in 2..10: traintest has ten slots and the fold combo has indices
	    // 0..8.
	    numFolds = r.numFolds;
	    traintest[0] = r.set;


	    // e.g. numFolds 3 reads set2.xml and set3.xml into traintest[1] and traintest[2].
	    for(int i=2; i<=numFolds; i++){
		r.filePath = pDirectory + System.getProperty("file.separator")+ "set"+i+".xml";
		r.type = xmlfilter.type;
		  try {
		      r.start();
		      traintest[i-1] = r.set;
		  } catch (IOException ex) {
		      JOptionPane.showMessageDialog(null, "Failed to access datasets");
		      return false;
		  }catch(ParserConfigurationException ex){
		    JOptionPane.showMessageDialog(null, "");
		    return false;
		} catch (SAXException ex) {
		    JOptionPane.showMessageDialog(null, "");
		    return false;
		}

	    }

	    // The checkbox is locked to the files' mode; multi-label sets also enable the threshold
	    // field.
	    if(r.multilabel)  {
		CheckMultiLabel.setSelected(true);
		CheckMultiLabel.setEnabled(false);
		Threshold.setEnabled(true);
	    }
            else {
		CheckMultiLabel.setSelected(false);
		CheckMultiLabel.setEnabled(false);
	    }

	    // e.g. 5 folds select index 3, shown as "5".
	    Fold.setSelectedIndex(r.numFolds -2);
	    Fold.setEnabled(false);
	    saveDatasets.setSelected(false);
	    saveDatasets.setEnabled(false);

	    return true;
    }
    
    
    public void setNumberOfNeighbors(int pValue){
        // Copies the options window's pnumNeighborPRN into the neighbour spinner.
        NoN.getModel().setValue(ow.pnumNeighborPRN);
    }
    
    private void setTimeSeriesFileToWorkWith(File selected){
        try {
            // The canonical path is shown and kept; on failure both stay unchanged, but the
            // precheck still runs.
            jTextField1.setText(selected.getCanonicalPath());
            step1TimeSeriesFilename = selected.getCanonicalPath();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
	// Goes on to step 2 only when the metadata file is also chosen.
	tryStep2Precheck();
    }
    private void setStep1Enabled(boolean state){
	jPanel6.setEnabled(state);
    }
    private void setStep2Enabled(boolean state){
	// Disabling a panel does not disable its children in Swing, so each control is switched
	// individually.
	jPanel5.setEnabled(state);
	jComboBox2.setEnabled(state);
	jCheckBox1.setEnabled(state);
	jButton5.setEnabled(state);
	jProgressBar1.setEnabled(state);
	jList1.setEnabled(state);
    }
    private void setStep3Enabled(boolean state){
	// Same per-control switching as step 2, for the output, pattern, overwrite and save controls.
	jPanel8.setEnabled(state);
	jTextField2.setEnabled(state);
	jButton6.setEnabled(state);
	jButton7.setEnabled(state);
	jCheckBox2.setEnabled(state);
	jTextField5.setEnabled(state);
    }
    private void setMetadataFileToWorkWith(File filename){
	try {
	    jTextField3.setText(filename.getCanonicalPath());
	    step1MetadataFilename = filename.getCanonicalPath();
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
	tryStep2Precheck();
    }
    private void tryStep2(){
	// The text after the last dot, e.g. "ts.csv" gives "csv"; a name without a dot gives the whole
	// name.
	final String fileExtensionTimeSeries = step1TimeSeriesFilename.substring(step1TimeSeriesFilename.lastIndexOf('.')+1);
	String fileExtensionMetaData = "";
	if(step1MetadataFilename!=null){
	    fileExtensionMetaData=step1MetadataFilename.substring(step1MetadataFilename.lastIndexOf('.')+1);
	    // Compared without case, e.g. "csv" and "CSV" match, while "csv" and "xls" stop here.
	    if(!fileExtensionMetaData.equalsIgnoreCase(fileExtensionTimeSeries)){
		JOptionPane.showMessageDialog(this, "can't operate on different file-types", "error", JOptionPane.ERROR_MESSAGE);
		setStep2Enabled(false);
		return;
	    }
	}
	// New data makes any earlier map stale, so saving is switched off first.
	setStep3Enabled(false);
	
	// The parser is chosen by the time-series extension alone; the metadata file was checked to
	// share it.
	preprocessingDataParser = DataParserFactory.getParserFor(fileExtensionTimeSeries);
	if(preprocessingDataParser==null){
	    String error="Could not find a valid data-parser. Cannot proceed with this files.";
	    JOptionPane.showMessageDialog(this, error, "Critical error" ,JOptionPane.ERROR_MESSAGE);
	    activityLogger.log(Level.WARNING, error);
	    return;
	}
	// Existing data with objects asks whether to discard; with no objects the host is reused
	// silently.
	if(mth!=null){
	    //previous data exists, ask to discard
	    if(mth.getObjects().size()>0){
		int choice = JOptionPane.showConfirmDialog(this
		    ,"Should current results be discarded?"
		    ,"Question",JOptionPane.YES_NO_CANCEL_OPTION);
		// "No" or a closed dialog falls through and keeps the host, so the new files are parsed
		// into it alongside the old data.
		switch(choice){
		    case JOptionPane.CANCEL_OPTION:
			return;
		    // "Yes" builds a fresh host and drops the configuration, the creator and all result
		    // text.
		    case JOptionPane.YES_OPTION:
			//re-init
			mth = new TemporaryMultivariateTimeSeriesHost();
			preprocessingConfiguration = null;
			preprocessingDistanceMapCreator = null;
    			jButton5.setText(getStartProcessLabel());
			ResultText.setText("");
			result = "";
			break;
		}
	    }
	}
	else{
	    mth = new TemporaryMultivariateTimeSeriesHost();
	}
	String[] timeSeriesHeaders=null;
	try {
	    // The parser fills mth and returns the column headers, which become the selectable
	    // parameters.
	    timeSeriesHeaders = preprocessingDataParser.parseTimeSeriesData(new File(step1TimeSeriesFilename).toURI().toURL(), mth);
	} catch (MalformedURLException ex) {
	    ex.printStackTrace();
	    return;
	}
	String[] metaHeaders= null;
	// Metadata is optional and is parsed into the same host when it was chosen.
	if(step1MetadataFilename!=null){
	    try {
		metaHeaders=preprocessingDataParser.parseStaticData(new File(step1MetadataFilename).toURI().toURL(),mth);
	    } catch (MalformedURLException ex) {
		ex.printStackTrace();
		return;
	    }
	}
	
	// Lists time-series headers first, then metadata headers.
	ListModel lm = new MyListModel(timeSeriesHeaders,metaHeaders);
	jList1.setModel(lm);
	if(timeSeriesHeaders.length>=0){
	}
	// A fresh configuration picks up the current state of the measure combo and the lower-bound
	// checkbox.
	preprocessingConfiguration = new ConfigurableDistanceMeasureConfiguration();
	preprocessingConfiguration.setDistanceValueOnGUI(jComboBox2.getSelectedItem().toString());
	preprocessingConfiguration.setLowerBoundsOnGUI(jCheckBox1.isSelected());
	// Requires the configuration just built, since initDistanceMapCreator passes it to the new
	// creator.
	initialisePreprocessingThread();
	// Only one preprocessing frame exists at a time; the old one is closed first.
	if(prepFrame!=null){
	    prepFrame.dispose();
	    prepFrame=null;
	}
	// The frame works on the same host and the same parameter list.
	prepFrame = new ManualPreprocessingFrame(mth, jList1);
	prepFrame.pack();
	prepFrame.setVisible(true);
	
	// Step 2 is enabled only once parsing and setup have succeeded.
	setStep2Enabled(true);
	this.validate();
    }
    private ManualPreprocessingFrame prepFrame=null;
    
    /**
     * Shared so that the result-area handler is added to DistanceMapCreator's log only once,
     * however many creators are built.
     */
    private static ResultTextHandler rth;
    private void initDistanceMapCreator(){
	preprocessingDistanceMapCreator = new DistanceMapCreator();
	// Without this guard every re-initialisation would add another handler and duplicate each log
	// line.
	if(rth==null){
	    rth = new MainWindow.ResultTextHandler();
	    DistanceMapCreator.addHandler(rth);
	}
	// Passes the current value of shouldUseFilesForLogging each time.
	DistanceMapCreator.useFileHandler(shouldUseFilesForLogging);
        // The creator reads its objects from mth and its settings from preprocessingConfiguration,
        // so both must be set before this call.
        preprocessingDistanceMapCreator.setToLoadFrom(mth.getObjects());
	preprocessingDistanceMapCreator.setConfig(preprocessingConfiguration);
    }
    private void initialisePreprocessingThread(){
	initDistanceMapCreator();
	// Each thread wraps a fresh creator, because a Thread cannot be restarted.
	preprocessingWorkerThread = new Thread(preprocessingDistanceMapCreator);
	// The creator also acts as the progress bar's model, so the bar follows the new run.
	jProgressBar1.setModel(preprocessingDistanceMapCreator);
    }

    private void tryStep2Precheck(){
	// Both files must be chosen; with only the time-series file, the Start button calls tryStep2
	// directly.
	if(step1MetadataFilename==null || step1TimeSeriesFilename==null){
	    return;
	}
	tryStep2();
    }
    /**
     * Read-only list of parameter names: time-series headers followed by metadata headers.
     */
    private class MyListModel extends AbstractListModel{
	private Vector<String> data=null;
	public MyListModel(String[] timeSeriesHeaders, String[] metaHeaders) {
	    int length = timeSeriesHeaders.length;
	    // The extra 1 only enlarges the initial capacity, while size equals the headers actually
	    // added.
	    if(metaHeaders!=null) length+=metaHeaders.length+1;
	    data = new Vector<String>(length);
	    for(String s:timeSeriesHeaders) data.add(s);
	    if(metaHeaders!=null){
		for(String s:metaHeaders) data.add(s);
	    }
	}
	public int getSize() {return data.size();}
	public Object getElementAt(int index) {
	    String ret=data.get(index);
	    // A null header is shown as an empty string.
	    if(ret==null) ret="";
	    return ret;
	}
	
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton Browse;
    private javax.swing.JButton CancelEC;
    private javax.swing.JButton CancelRC;
    private javax.swing.JCheckBox CheckMultiLabel;
    private javax.swing.JCheckBox CheckRunEnsemble;
    private javax.swing.JList ClassifierList;
    private javax.swing.JComboBox ComboTechniques;
    private javax.swing.JTextField DatasetPath;
    private javax.swing.JComboBox Fold;
    private javax.swing.ButtonGroup FusionMethod;
    private javax.swing.JLabel LabelNoRT;
    private javax.swing.JLabel LabelTechnique;
    private javax.swing.JSpinner NoN;
    private javax.swing.JComboBox NumberOfRelationTypes;
    private javax.swing.JPanel jPanelRC;
    /**
     * Static so that the static ResultTextHandler can write to it; it refers to the area of the
     * window built most recently.
     */
    private static javax.swing.JTextArea ResultText;
    private javax.swing.JRadioButton Stacking;
    private javax.swing.JTextField Threshold;
    private javax.swing.JRadioButton Voting;
    private javax.swing.JLabel infoClassifier;
    private javax.swing.JLabel infoCurrentRun;
    private javax.swing.JLabel infoDataset;
    private javax.swing.JLabel infoMultilabel;
    private javax.swing.JLabel infoNumFolds;
    private javax.swing.JLabel infoNumNeighbors;
    private javax.swing.JLabel infoNumRTypes;
    private javax.swing.JLabel infoThreshold;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JCheckBox jCheckBox2;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JMenuItem jFileExit;
    private javax.swing.JMenuItem jFilePreferences;
    private javax.swing.JMenuItem jFileSave;
    private javax.swing.JMenuItem jHelpAbout;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelThreshold;
    private javax.swing.JList jList1;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JMenu jMenuFile;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanelEC;
    private javax.swing.JPanel jPanelUserConf;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JButton jStartButton;
    private javax.swing.JButton jStartButton2;
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JLabel labelClassifier;
    private javax.swing.JLabel labelDataset;
    private javax.swing.JLabel labelMultilabel;
    private javax.swing.JLabel labelNumFolds;
    private javax.swing.JLabel labelNumNeighbors;
    private javax.swing.JLabel labelNumRTypes;
    private javax.swing.JLabel labelThreshold;
    private org.jdesktop.layout.LayoutStyle layoutStyle1;
    private javax.swing.ButtonGroup looOrCv;
    private javax.swing.JCheckBox oldData;
    private javax.swing.JCheckBox saveDatasets;
    private java.awt.Panel xMediaImagePanel;
    // End of variables declaration//GEN-END:variables

    
}
