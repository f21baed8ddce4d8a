# Menu script: greets and lists the frames on the application's desktop.
session = None  # set by the menu command before run()

def run(greeting='Hello'):
    app = session.getParent()
    print(greeting + " from " + app.getAppName())
    for frame in app.getDesktop().getAllFrames():
        print(" - " + frame.getTitle())
