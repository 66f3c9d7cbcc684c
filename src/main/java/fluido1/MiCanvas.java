package fluido1;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/*******************************************************************************
 * Lienzo donde se dibujan el recipiente, el manómetro y la gráfica de presión.
 ******************************************************************************/
public class MiCanvas extends Canvas implements MouseListener, MouseMotionListener {
//Necesitaremos los siguientes datos:
  FluidoApplet1 parent;
                             //Tamaño total de la ventana, a actualizar en "origenEscalas()":
  int wAncho,wAlto;
  int cAlto,cAncho; //Ancho y alto de un carácter en la fuente empleada.
                             //Origen de escalas en el dibujo, a actualizar en "origenEscalas()":
  int orgX ,orgY;
  /**
   * Origin of the pressure bar: the x of its axis and, at half the height, the level of zero
   * difference.
   */
  int orgXbar, orgYbar;
  double escPresion;    //Escala del manómetro.
  double escala;        //Escala de longitud (píxel/cm), a actualizar en "origenEscalas()".
                             //Constantes que definen el experimento:
  final double alturaFluido = 100; //cm
  /**
   * Depth in cm of the open end of the pressure tube below the surface. The mouse handlers keep it
   * within 0..alturaFluido.
   */
  double yTubo = 30;  
  /**
   * Densities in g/cm3, in the same order as liquidos in the applet. indice selects one.
   */
  final double[] densidad = {1, 0.9, 0.79, 1.26};
  int indice=0;
  final double densidadHg = 13.55;
                             //Necesitaremos adjuntar una "marca" para mover yTubo:
  boolean bArrastrar = false;
  Rectangle marca = new Rectangle();
  /**
   * Last mouse y seen. Each drag event moves the mark by the difference.
   */
  int yMarca;
  Image imag;
  Graphics gBuffer;
  Dimension dim;

/*******************************************************************************
 * Crea el lienzo asociado al applet.
 ******************************************************************************/
  public MiCanvas(FluidoApplet1 applet) {
    parent = applet;
//Fondo de la pantalla de dibujo, que por defecto es gris.
    setBackground(Color.white);
//Cuando se emplean "addMouse(Motion)Listener()" simplemente le está indicando que... 
    addMouseListener(this);                //...el objeto "this" será el encargado de capturar los eventos del ratón.
    addMouseMotionListener(this);          //...el objeto "this" se encargará de los eventos de movimiento del ratón.
    // This fixed size is used both for hit testing and for centring the mark on yTubo.
    marca.setSize(16,8);
  }

/*******************************************************************************
 * Calcula el origen y las escalas de los ejes de coordenadas.
 ******************************************************************************/
  void origenEscalas(Graphics g) {
//Tamaño total de la ventana.
    wAncho = this.getSize().width;
    wAlto = this.getSize().height;
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");

//Fijamos el origen de coordenadas, está en píxeles.
    orgX = 8*cAlto;
    orgY = 2*cAlto;
    orgXbar = 3*cAlto;
    orgYbar = wAlto/2;
//Escala de longitud fijada para que la alturaFluido llene la altura de la pantalla.
    escala = (wAlto-orgY-cAlto-cAncho)/alturaFluido;  
    // Five cm of mercury fill half the height minus one line, so the ±5 cm bar fits. Example:
    // (200-15)/5=37 px/cm.
    escPresion = (wAlto/2 - cAlto)/5.;
//Marca inicial en el extremo del tubo de presión:
    marcaInicial();
  }
/*******************************************************************************
 * Modifica el fluido 
 ******************************************************************************/
  void setNuevo(int indice) {
    this.indice = indice;
    // Changing liquid ends any drag in progress and puts the mark back at the current yTubo.
    bArrastrar = false;
    marcaInicial();
    // repaint goes through update, not paint, so the scales keep the values of the last paint.
    // Only paint recomputes them.
    repaint();
  }

/*******************************************************************************
 * Posición inicial de la marca.
 ******************************************************************************/
  void marcaInicial() {
    // The mark sits one mark width right of the vertical tube, centred vertically on depth yTubo.
    // mouseReleased inverts this y formula.
    int x2 = orgX + 2*cAlto + marca.width;
    int y2 = orgY + (int)(escala*yTubo) - marca.height/2;
    marca.setLocation(x2,y2);
  }
/*******************************************************************************
 * Crea el aparatito.
 ******************************************************************************/
 void dispositivo(Graphics g) {
   // Drawing order matters because later parts overlap earlier ones. The pressure tube is painted
   // over the cyan fill of the container.
   manometroIzq(g);
   recipiente(g);
   tuboPresion(g);
   grafica(g);
 }

/*******************************************************************************
 * Dibuja el recipiente y lo rellena.
 ******************************************************************************/
  void recipiente(Graphics g) {
//Cambiar el color del pincel.
    g.setColor(Color.black);
//Paralelepípedo:
    int y1 = orgY + (int)(escala*alturaFluido);
    g.drawLine(orgX,orgY-cAlto,orgX,y1);
    g.drawLine(orgX-1,orgY-cAlto,orgX-1,y1);
    int x1 = orgX + 8*cAlto;
    g.drawLine(orgX,y1,x1,y1);
    g.drawLine(orgX,y1+1,x1,y1+1);
    g.drawLine(x1,orgY-cAlto,x1,y1);
    g.drawLine(x1+1,orgY-cAlto,x1+1,y1);
//Relleno:
    g.setColor(Color.cyan);
    g.fillRect(orgX+1,orgY,x1-orgX-1,y1-orgY);
//Escalas de longitud:
    g.setColor(Color.black);
    // Labelled ticks every 10 cm from 0 to alturaFluido, with inner ticks every 1 cm and a longer
    // one at 5.
    for (int i=0; i<=alturaFluido; i+=10) {
      y1 = orgY + (int)(i*escala);
      g.drawLine(orgX,y1,orgX - cAncho,y1);  //Marca.
      String texto = String.valueOf(i);
      g.drawString(texto,orgX - cAncho - g.getFontMetrics().stringWidth(texto),y1 + cAlto/4); //Rotulación.
      // Stops after the last label, so no minor ticks are drawn below the bottom.
      if (i == alturaFluido) break;
      for (int j=1; j<10; j++) {
        y1 = orgY + (int)((i+j)*escala);
        g.drawLine(orgX,y1,orgX - cAncho/2,y1);
        if (j==5) g.drawLine(orgX - cAncho/2,y1,orgX + cAncho/2,y1);
      }
    }
    g.drawString("cm",orgX-5*cAncho,orgY);
    // Rounds to two decimals: 13.55*100 rounds to 1355, giving 13.55.
    String texto = String.valueOf((double)Math.round(densidadHg*100)/100);
    g.drawString("densidad del mercurio (g/cm3): ".concat(texto),wAncho/2,cAlto);
    texto = String.valueOf((double)Math.round(densidad[indice]*100)/100);
    g.drawString("densidad del líquido (g/cm3): ".concat(texto)
                 ,wAncho/2,2*cAlto);
  }

/*******************************************************************************
 * Dibuja el tubo de presión y lo rellena.
 ******************************************************************************/
  void tuboPresion(Graphics g) {
//Tubo horizontal:
    int x1 = orgXbar + 4*cAlto;
    int y1 = cAlto/2;
    int x2 = orgX + 2*cAlto;
//Cambiar color del pincel:
    g.setColor(Color.black);
    g.drawRect(x1,y1,x2 - x1 + cAncho,cAncho);
    g.setColor(Color.yellow);
    g.fillRect(x1-1,y1+1,x2 - x1 + cAncho,cAncho-1);
//Tubo vertical:
    int y2 = orgY + (int)(escala*yTubo);
    g.setColor(Color.black);
    g.drawRect(x2,y1+cAncho,cAncho,y2 - y1 - cAncho);
    g.setColor(Color.yellow);
    g.fillRect(x2+1,y1+cAncho-1,cAncho-1,y2 - y1 - cAncho);
    // The image is drawn at the hit rectangle's corner. Its size is not tied to the 16x8
    // rectangle.
    g.drawImage(parent.marca,marca.x,marca.y,this);
  }

/*******************************************************************************
 * Dibuja el manómetro izquierdo y lo rellena.
 ******************************************************************************/
  void manometroIzq(Graphics g) {
//Desnivel en cada rama según la fórmula de la presión estática dentro de fluidos:
    double yManometro = (yTubo*densidad[indice])/(2*densidadHg);
//Tubo desde el origen de escalas:
    int x1 = orgXbar + 2*cAlto;
    int y1 = cAlto/2;
//Cambiar color del pincel:
    g.setColor(Color.black);
    g.drawRect(x1,y1,2*cAlto,cAncho);
    g.setColor(Color.yellow);
    g.fillRect(x1+1,y1+1,2*cAlto,cAncho-1);
//Tubo vertical:
    x1 = orgXbar + 2*cAlto + cAncho;
    y1 = cAlto/2+cAncho;
    g.setColor(Color.black);
    g.drawRect(x1-cAncho,y1,cAncho,wAlto-y1);
    // Each branch moves half of the mercury column that balances yTubo cm of liquid. Example:
    // yTubo=30 with water gives 30*1/(2*13.55)=1.11 cm, so the right branch sits 1.11 cm below
    // zero and the left 1.11 cm above.
    int y2 = orgYbar + (int)(yManometro*escPresion);
    g.setColor(Color.yellow);
    g.fillRect(x1-cAncho+1,y1-1,cAncho-1,y2-y1);
    g.setColor(Color.blue);
    g.fillRect(x1-cAncho+1,y2,cAncho-1,wAlto-y2);
    g.drawLine(x1,y2,orgXbar-cAncho,y2);
//Tubo izquierdo:
    x1 = orgXbar - 2*cAlto - cAncho;
    y1 = cAncho;
    g.setColor(Color.black);
    g.drawRect(x1,y1,cAncho,wAlto-y1);
//Tapa el tubo superior:
    g.setColor(getBackground());
    g.fillRect(x1+1,y1-1,cAncho-1,wAlto/2+1);
    y2 = orgYbar - (int)(yManometro*escPresion);
    g.setColor(Color.blue);
    g.fillRect(x1+1,y2,cAncho-1,wAlto-y2);
    g.drawLine(x1,y2,orgXbar + cAncho,y2);
//Tubo abajo del todo desde el origen de escalas:
    x1 = orgXbar - 2*cAlto;
    y1 = wAlto-cAncho;
    g.setColor(Color.black);
    g.drawRect(x1,y1,4*cAlto,cAncho);
    g.setColor(Color.blue);
    g.fillRect(x1-1,y1+1,4*cAlto+2,cAncho-1);
//Barra de presión:
    g.setColor(Color.black);
    g.drawLine(orgXbar,wAlto-cAlto,orgXbar,cAncho);
    // The pressure bar is labelled from -5 to 5 cm around orgYbar, with tenths between labels. The
    // break skips tenths above 5.
    for (int i=-5; i<6; i++){
      y1 = orgYbar - (int)(i*escPresion);
      g.drawLine(orgXbar-cAncho,y1,orgXbar+cAncho,y1);  //Marca.
      String texto = String.valueOf(i);
      g.drawString(texto,orgXbar - cAncho - 2 - g.getFontMetrics().stringWidth(texto)
                                                  ,y1 + cAlto/2 - cAlto/4); //Rotulación.
      if (i == 5) break;
      for (int j=1; j<10; j++) {
        y1 = orgYbar - (int)((i + (double)j/10)*escPresion);
        g.drawLine(orgXbar,y1,orgXbar+cAncho/2,y1);
        if (j==5) g.drawLine(orgXbar-cAncho/2,y1,orgXbar+cAncho/2,y1);
      }
    }
    g.drawString("cm",orgXbar+cAncho,cAlto);
  }

/*******************************************************************************
 * Dibuja la gráfica p = ro*g*h y lo rellena.
 ******************************************************************************/
  void grafica(Graphics g) {
//Gráfico presión versus altura:
    g.setColor(Color.black);
    int orgXGraf = orgX + 10*cAlto;
    int y1 = orgY + (int)(alturaFluido*escala);
    // Integer division truncates the width before it becomes a double. Example: 330/13 gives 25,
    // not 25.38. Thirteen steps of 1000 Pa span 100000 to 113000 Pa.
    double escalaX = (wAncho - orgXGraf)/13;
    g.drawLine(orgXGraf,y1,orgXGraf,0);
    g.drawLine(orgXGraf,y1,wAncho,y1);
    for (int i=0; i<=alturaFluido; i+=10){
      y1 = orgY + (int)(i*escala);
      g.drawLine(orgXGraf,y1,orgXGraf - cAncho,y1);  //Marca.
      String texto = String.valueOf(i);
      g.drawString(texto,orgXGraf - cAncho - g.getFontMetrics().stringWidth(texto)
                                                     ,y1 + cAlto/4); //Rotulación.
      if (i == alturaFluido) break;
      for (int j=1; j<10; j++) {
        y1 = orgY + (int)((i + j)*escala);
        g.drawLine(orgXGraf,y1,orgXGraf - cAncho/2,y1);
        if (j==5) g.drawLine(orgXGraf - cAncho/2,y1,orgXGraf + cAncho/2,y1);
      }
    }
    y1 = orgY + (int)(alturaFluido*escala);
    g.drawString("p (Pa)",wAncho-4*cAncho,y1-cAncho/2);
    g.drawString("h",orgXGraf+cAncho,cAlto);
    // Every step gets a tick, but only even steps get a label, so labels do not overlap.
    for (int i=0; i<=13; i++){
      int x1 = orgXGraf + (int)(i*escalaX);
      g.drawLine(x1,y1+cAncho,x1,y1);  //Marca.
      String texto = String.valueOf(100000 + i*1000);
      if (i % 2 == 0) g.drawString(texto
                                   ,x1 - g.getFontMetrics().stringWidth(texto)/2
                                   ,y1 + cAncho + cAlto);  
    }
    // At h=100 cm the pressure is 1000*densidad*9.8*1 Pa above the 100000 Pa at the surface, which
    // is densidad*9.8 steps of 1000 Pa. Water gives 9800 Pa.
    int x1 = orgXGraf + (int)(densidad[indice]*9.8*escalaX);
    g.setColor(Color.blue);
    g.drawLine(orgXGraf,orgY,x1,y1);
    // Same law at depth yTubo, in steps of 1000 Pa. Example: water at 30 cm gives 9.8*30/100=2.94
    // steps, i.e. 102940 Pa.
    x1 = orgXGraf + (int)(densidad[indice]*9.8*yTubo*escalaX/100);
    int y3 = orgY + (int)(yTubo*escala);
    g.setColor(Color.red);
    int y2 = y3;
    // Dashed guides run from the point down to the p axis and left to the h axis. The loops
    // advance only because cAncho is positive. As do-while loops, they draw one dash even when the
    // point lies on an axis.
    do {
      g.drawLine(x1,y2,x1,y2+cAncho/2);
      y2 += cAncho;
    }while (y2 < y1);
    int x2 = x1;
    do {
      g.drawLine(x2,y3,x2-cAncho/2,y3);
      x2 -= cAncho;
    }while (x2 > orgXGraf);
    g.fillOval(x1-2,y3-2,4,4);
  }

/*******************************************************************************
 * Eventos generado al ser pintado el panel.
 ******************************************************************************/
//"paint(Graphics)" recalcula las escalas y delega el dibujo en "update(Graphics)".
  public void paint(Graphics g) {
//Configurar el origen y la escala de los ejes de coordenadas.
    origenEscalas(g);
//Dibujar la ventana y su contenido.
    update(g);
  }

/*******************************************************************************
 * Actualiza la pantalla de forma que elimina el parpadeo debido a la redibujación.
 ******************************************************************************/
//Por defecto "update(Graphics)" realiza el borrado de la ventana antes de
//ser redibujada.
  public void update(Graphics g ) {
    Dimension d = getSize();
    // dim is null until the first pass, but the gBuffer test short-circuits before it is read. A
    // new size needs a new off-screen image.
    if((gBuffer == null) || (d.width != dim.width)
                                       || (d.height != dim.height)) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }
    // Each frame is drawn in full off screen and then copied, and g is never cleared, so the
    // window does not flicker.
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0,0,d.width, d.height);
    gBuffer.setColor(Color.black);
    dispositivo(gBuffer);
    g.drawImage(imag,0,0,null);
  }


/*******************************************************************************
 * MouseListener methods                                                        
 ******************************************************************************/
  public void mouseClicked(MouseEvent ev) {}

/*******************************************************************************
 * Echa a andar la "bArrastrar".
 ******************************************************************************/
  public void mousePressed(MouseEvent ev) {
    // Dragging starts only when the press falls inside the mark.
    if (marca.contains(ev.getX(),ev.getY())) {
      yMarca = ev.getY();
      bArrastrar = true;
    }
  }
  
/*******************************************************************************
 * Resetea el estado del ratón.
 ******************************************************************************/
  public void mouseReleased(MouseEvent ev) {
    if (bArrastrar) {
      bArrastrar = false;
      // Applies the last movement, then clamps yTubo to 0..alturaFluido and puts the mark back at
      // the matching position.
      marca.y += ev.getY() - yMarca;
      // Inverse of marcaInicial. Example: escala=3.48 with the mark centre 104 px below orgY gives
      // 29.9 cm.
      yTubo = (- orgY + marca.y + marca.height/2)/escala;
      if (yTubo > alturaFluido) {
        yTubo = alturaFluido;
        marca.y = orgY + (int)(alturaFluido*escala)
                  - marca.height/2;
      }
      if (yTubo < 0) {
        yTubo = 0;      
        marca.y = orgY - marca.height/2;
      }
    }
    // yMarca is updated and the canvas repainted even when no drag was in progress.
    yMarca = ev.getY();
    repaint();
  }

  public void mouseEntered(MouseEvent ev) {}
  public void mouseExited(MouseEvent ev) {}

/*******************************************************************************
 * MouseMotionListener methods                                                      
 ******************************************************************************/
  public void mouseMoved(MouseEvent ev) {}

/*******************************************************************************
 * Arrastra la marca del tubo estando la "bArrastrar".
 ******************************************************************************/
  public void mouseDragged(MouseEvent ev) {
    int y1 = orgY + (int)(alturaFluido*escala);
    // The range is checked before moving, so one event may carry the centre past a bound. After
    // that, further drags do not move it until mouseReleased clamps it.
    if (bArrastrar && marca.y + marca.height/2 <= y1
        && marca.y + marca.height/2 >= orgY) {
      marca.y += ev.getY() - yMarca;
      yTubo = (- orgY + marca.y + marca.height/2)/escala;
    }
    yMarca = ev.getY();
    repaint();
  }

}
