import java.io.File;

import javax.swing.JFileChooser;

/**
 * The chooser of Set Directory Path, opened at the folder it is constructed with.
 */
public class EnsnareFileChooser extends JFileChooser
{
    public EnsnareFileChooser(File currentDirectory)
    {
        super(currentDirectory);
    }
}
