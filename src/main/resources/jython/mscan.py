# Start-up module: every new interpreter imports it and calls init().
import sys

def init():
    print("Jython " + sys.version.split()[0] + " ready")
