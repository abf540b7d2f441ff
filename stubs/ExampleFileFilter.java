/**
 * Stand-in for the file filter of the Swing demos, which is not published
 * in any package registry. Written for this editor's Open and Save dialogs:
 * it shows folders and files with one of the added extensions (any case).
 *
 */

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

public class ExampleFileFilter extends FileFilter{

    private ArrayList extensions = new ArrayList(); //Lower case, no dot
    private String description;

    public void addExtension(String extension){
        extensions.add(extension.toLowerCase());
    }
    public void setDescription(String description){
        this.description = description;
    }
    public boolean accept(File f){
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return f.isDirectory() || (dot != -1 &&
                extensions.contains(name.substring(dot + 1).toLowerCase()));
    }
    public String getDescription(){
        return description;
    }
}
