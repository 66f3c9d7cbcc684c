package fluido1;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*******************************************************************************
 * Applet de Java.
 * En el contexto de una página Web, se ejecuta dentro de un navegador, o
 * en el visor "appletviewer" de SDK del JDK.
 ******************************************************************************/
public class FluidoApplet1 extends Applet {
  //Paneles y los elementos que contienen:
  Panel Panel1 = new Panel();
  Panel Panel2 = new Panel();
  Panel Panel3 = new Panel();
  Panel Panel4 = new Panel();
  Button btnNuevo = new Button();
  Label label1 = new Label();
  Label label2 = new Label();
  /**
   * Item order must match the densidad array in MiCanvas, because the selected index is used
   * directly as an index into it.
   */
  Choice chLiquidos = new Choice();
  //Gestores de distribución de los paneles y sus componentes:
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  //Panel donde realizaremos las representaciones:
  MiCanvas canvas;

  // Lista de líquidos a emplear:
  final String[] liquidos = { "Agua","Aceite","Alcohol","Glicerina" };

  /**
   * Image of the draggable mark. MiCanvas draws it through parent.marca, so it must be loaded
   * before the first paint.
   */
  Image marca;

/*******************************************************************************
 * Inicializa y comprueba que no ha habido excepciones al incializar.
 ******************************************************************************/
  public void init() {
    // Any exception from jbInit stops the rest of the setup and is only printed here. A missing or
    // non-numeric WIDTH or HEIGHT parameter is one such case.
    try{
      jbInit();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

/*******************************************************************************
 * Incializa todos los componentes del Applet.
 * Lee el tamaño deseado para la ventana con getParameter(). 
 ******************************************************************************/
  private void jbInit() throws Exception {
    // getParameter returns null when the page does not give the parameter, and parseInt then
    // throws, so nothing after this line runs.
    int ancho = Integer.parseInt(getParameter("WIDTH"));
    int alto = Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho,alto));
//Creamos el panel donde representar el tubo en U, y las gráficas:
    canvas = new MiCanvas(this);
//Se introduce en "chliquidos" la lista de líquidos definidos en el array de Strings:   
    for (int i=0;i<liquidos.length;i++) chLiquidos.addItem(liquidos[i]);
//Establecemos los gestores de distribución para los 4 paneles:
    Panel1.setLayout(borderLayout1);
    Panel2.setLayout(flowLayout3);
    Panel3.setLayout(flowLayout2);
    Panel4.setLayout(flowLayout1);
//Definimos las cadenas que irán en los botones, etc. Además añaden un objeto
//"ActionListener" sobre el "btnNuevo", para que se ejecute su  
//acción cada vez que se pulse..
    btnNuevo.setLabel("Nuevo");
//...poniendo de objeto del interface "ActionListener" una clase anónima con
//el método "actionPerformed", que llamará al método de esta misma clase
//"btnNuevo_actionPerformed(e)".
    btnNuevo.addActionListener(
      new ActionListener(){           //Clase anónima que implementa al interface "ActionListener".
        public void actionPerformed(ActionEvent e) { //Método implementado del interface "ActionListener".
          // The chosen liquid is handed to the canvas on the AWT event thread.
          btnNuevo_actionPerformed(e);
        }                          //Al pulsar sobre "btnNuevo" se ejecuta su acción:
      }                            //Se genera un objeto de la clase anonima que invoca a la función:
    );                      
    label1.setText("Arrastrar con el ratón la flecha");
    label2.setText("Líquidos");
//Algunas características concretas de los gestores de disposición "FlowLayout":
    flowLayout1.setVgap(1);                  //Altura de 1 píxel entre una fila y la siguiente.
    flowLayout2.setAlignment(FlowLayout.RIGHT); //Alinea los objetos a la derecha.
    flowLayout2.setVgap(1);                  //Altura de 1 píxel entre una fila y la siguiente.
    flowLayout3.setAlignment(FlowLayout.LEFT); //Alinea los objetos a la izquierda.
    flowLayout3.setVgap(1);                  //Altura de 1 píxel entre una fila y la siguiente.
//"Applet" es también un "Container" y el método "setLayout" fija el gestor de 
//distribución que se empleará en la disposición de componentes.
    this.setLayout(borderLayout2);
//Se genera el agregado de los objetos al contenedor con 
//"add(objeto,posición)" que indica además la "posición" que va a tener
//el objeto dentro del panel, de acuerdo con el gestor de distribución:
    this.add(Panel1,BorderLayout.SOUTH);       //Orden del panel dentro del contenedor.
    // The canvas takes the CENTER area, so it gets all the space left above Panel1. MiCanvas
    // recomputes its scales from its own size on each paint.
    this.add(canvas,BorderLayout.CENTER);     //Orden del objeto dentro del contenedor.
//Orden de los paneles dentro de "Panel1":
    Panel1.add(Panel2,BorderLayout.WEST);
    Panel2.add(label1, null);
    Panel1.add(Panel3, BorderLayout.CENTER);
    Panel3.add(label2, null);
    Panel3.add(chLiquidos, null);
    Panel1.add(Panel4, BorderLayout.EAST);
    Panel4.add(btnNuevo, null);
//Colocar los colores de los paneles:
    Panel4.setBackground(Color.gray);
    Panel1.setBackground(Color.lightGray);
    // The tracker blocks init until marcaFluido.gif, taken relative to the page URL, has loaded,
    // so the first paint does not draw a half-loaded mark.
    MediaTracker tracker = new MediaTracker(this);
    marca = this.getImage(this.getDocumentBase(),"marcaFluido.gif");
    tracker.addImage(marca,0);
    try {
      // An interrupt only ends the wait, and setup continues with whatever part of the image has
      // arrived.
      tracker.waitForID(0);
    }
    catch (InterruptedException e){}
  }

/*******************************************************************************
 * Si se pulsa sobre "btnNuevo" se volverá a dibujar el tubo en U y los gráficos
 * con el fluido que indique la "chLiquidos". 
 ******************************************************************************/
  void btnNuevo_actionPerformed(ActionEvent e) {
//Coger el índice del elemento seleccionado o por seleccionar en la "chLiquidos":
    int indice = chLiquidos.getSelectedIndex();
//Llamar al método de la clase MiCanvas:
    canvas.setNuevo(indice);
  }

  public String getAppletInfo() {
    return "(C) Autor Ejemplo. Universidad Ejemplo";
  }

}
