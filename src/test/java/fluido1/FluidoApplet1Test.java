package fluido1;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import org.junit.jupiter.api.Test;

/*******************************************************************************
 * Pruebas del applet. El test hace de host: da WIDTH, HEIGHT, la base del
 * documento (src/main/jnlp/, donde está marcaFluido.gif) y getImage, y llama a init().
 ******************************************************************************/
class FluidoApplet1Test {

  static FluidoApplet1 iniciar(boolean conAncho) throws Exception {
    URL base = new File("src/main/jnlp/").toURI().toURL();
    // Del contexto el applet sólo usa getImage.
    AppletContext contexto = (AppletContext) Proxy.newProxyInstance(
        AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
        (p, m, a) -> Toolkit.getDefaultToolkit().getImage((URL) a[0]));
    FluidoApplet1 applet = new FluidoApplet1();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String nombre) {
        return nombre.equals("HEIGHT") || conAncho ? "400" : null;
      }
      public AppletContext getAppletContext() { return contexto; }
      public void appletResize(int ancho, int alto) {}
    });
    applet.init();
    return applet;
  }

  /** Muestra el applet en un Frame y hace la prueba en el hilo de AWT. */
  static void mostrar(FluidoApplet1 applet, Runnable prueba) throws Exception {
    Frame marco = new Frame();
    marco.add(applet);
    marco.setSize(600, 400);
    marco.setVisible(true);
    try {
      EventQueue.invokeAndWait(prueba);
    } finally {
      marco.dispose();
    }
  }

  static BufferedImage pintar(MiCanvas c) {
    BufferedImage imagen = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    c.paint(imagen.getGraphics());
    return imagen;
  }

  /** Pulsa en (x, desde), arrastra hasta (x, hasta) y suelta allí. */
  static void arrastrar(MiCanvas c, int x, int desde, int hasta) {
    int boton = InputEvent.BUTTON1_DOWN_MASK;
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, boton, x, desde, 1, false, MouseEvent.BUTTON1));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, boton, x, hasta, 1, false, MouseEvent.BUTTON1));
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, hasta, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void initCargaLaMarcaYColocaLosComponentes() throws Exception {
    FluidoApplet1 applet = iniciar(true);
    MediaTracker tracker = new MediaTracker(applet);
    tracker.addImage(applet.marca, 0);
    tracker.waitForID(0);
    assertFalse(tracker.isErrorID(0));
    assertEquals(16, applet.marca.getWidth(null));
    assertSame(applet, applet.canvas.getParent());
    assertEquals(4, applet.chLiquidos.getItemCount());
    assertEquals("Glicerina", applet.chLiquidos.getItem(3));
    assertTrue(applet.isAncestorOf(applet.chLiquidos));
    assertEquals("Nuevo", applet.btnNuevo.getLabel());
    assertTrue(applet.isAncestorOf(applet.btnNuevo));

    // Sin WIDTH, init() sólo imprime la excepción y el lienzo queda sin crear.
    PrintStream err = System.err;
    ByteArrayOutputStream impreso = new ByteArrayOutputStream();
    System.setErr(new PrintStream(impreso, true));
    try {
      assertNull(iniciar(false).canvas);
    } finally {
      System.setErr(err);
    }
    assertTrue(impreso.toString().contains("NumberFormatException"));
  }

  @Test
  void nuevoDibujaConElLiquidoElegido() throws Exception {
    FluidoApplet1 applet = iniciar(true);
    mostrar(applet, () -> {
      applet.chLiquidos.select("Glicerina");
      applet.btnNuevo.dispatchEvent(
          new ActionEvent(applet.btnNuevo, ActionEvent.ACTION_PERFORMED, "Nuevo"));
      MiCanvas c = applet.canvas;
      BufferedImage imagen = pintar(c);
      // Rama derecha del manómetro: el mercurio empieza donde la fórmula lo pone para 1,26 g/cm3.
      int x = c.orgXbar + 2*c.cAlto + 1;
      int y = c.orgYbar + (int)((30*1.26)/(2*13.55)*c.escPresion);
      assertEquals(Color.blue.getRGB(), imagen.getRGB(x, y));
      assertNotEquals(Color.blue.getRGB(), imagen.getRGB(x, y - 1));
    });
  }

  @Test
  void arrastrarLaMarcaMueveElTubo() throws Exception {
    FluidoApplet1 applet = iniciar(true);
    mostrar(applet, () -> {
      MiCanvas c = applet.canvas;
      pintar(c);
      int x = c.marca.x + 8, y = c.marca.y + 4;
      arrastrar(c, x, y, y + 50);
      assertEquals(30 + 50/c.escala, c.yTubo, 1/c.escala);

      // Más allá del fondo queda en alturaFluido, y más allá de la superficie en 0.
      y = c.marca.y + 4;
      arrastrar(c, x, y, y + 1000);
      assertEquals(100, c.yTubo);
      assertEquals(c.orgY + (int)(100*c.escala) - 4, c.marca.y);
      y = c.marca.y + 4;
      arrastrar(c, x, y, y - 1000);
      assertEquals(0, c.yTubo);

      // Pulsar fuera de la marca no mueve nada.
      y = c.marca.y + 30;
      arrastrar(c, x, y, y + 50);
      assertEquals(0, c.yTubo);
      assertEquals(c.orgY - 4, c.marca.y);
    });
  }
}
