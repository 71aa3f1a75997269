/*
 * Loads an image from the classpath folder /com/cymetec/images/ into this ImageIcon. A missing
 * resource or an IOException is only logged, and setImage is then never called.
 */
package com.cymetec.lib;

import com.cymetec.gui.C;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class CreateImageIcon extends ImageIcon {

    public CreateImageIcon(String path) {
        // The leading slash makes the path absolute from the classpath root, so the package of C
        // does not change where the image is looked up.
        URL imgURL = C.class.getResource(
                "/com/cymetec/images/" + path);
        if (imgURL != null) {
            BufferedImage image = null;
            try {
                image = ImageIO.read(imgURL);
                setImage(image);
            } catch (IOException e) {
                Log.logErr(e);
            }
        } else {
            Log.logErr(
                    "Cannot find image: /com/cymetec/images/" + path);
        }
    }
}
